/*
 * Converts dp to whole pixels from the screen density.
 */
package ru.dalravel.intercom.core.customview

import android.content.res.Resources
import android.util.DisplayMetrics

fun Int.dpToPx(res: Resources): Int {
    val density = res.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
    // The result is truncated toward zero, so 10 at 480 dpi gives 30, and 1 at 240 dpi gives 1.
    return (this * density).toInt()
}
