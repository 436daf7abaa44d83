package ru.dalravel.feature.pass_log

import androidx.recyclerview.widget.GridLayoutManager

/** SpanSizeLookup, где каждый элемент занимает один span */
class FullWidthSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * Every position gets one span, whatever its type.
     */
    override fun getSpanSize(position: Int): Int = 1
}
