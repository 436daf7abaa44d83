/*
 * Scales a dp count to pixels by densityDpi over the 160 dpi default, truncating the result; for
 * example, 10 at 480 dpi gives 30.
 */
package ru.dalravel.intercom.feature.home

import android.content.res.Resources
import android.util.DisplayMetrics

fun Int.dpToPx(res: Resources): Int {
    return (this * (res.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}
