/*
 * Callback contract that receives a start and end Calendar on each change.
 */
package ru.dalravel.intercom.core.customview.timerangepicker

import java.util.Calendar

interface OnSliderRangeMovedListener {
    fun onChange(start: Calendar, end: Calendar)
}
