/*
 * Callback contract that receives a slider's pressed state as a Boolean.
 */
package ru.dalravel.intercom.core.customview.timerangepicker

interface OnSliderPressedListener {
    fun onPressStateChanged(pressed: Boolean)
}
