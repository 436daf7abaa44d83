/*
 * Exposes the fragment's showPassPopupMenu as a (View, PassLogItem) -> Unit function; the with
 * block makes the fragment the receiver for that call.
 */
package ru.dalravel.feature.pass_log

import android.view.View
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem

class BindStatePopupMenu(
    private val fragment: PassLogFragment
) : (View, PassLogItem) -> Unit {

    override fun invoke(view: View, item: PassLogItem) =
        with(fragment) {
            showPassPopupMenu(view, item)
        }
}
