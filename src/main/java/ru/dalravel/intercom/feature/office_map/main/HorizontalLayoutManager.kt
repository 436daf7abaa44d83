/*
 * Lays out RecyclerView items in a single horizontal row, not reversed, with auto-measure switched
 * on.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class HorizontalLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun isAutoMeasureEnabled() = true
}
