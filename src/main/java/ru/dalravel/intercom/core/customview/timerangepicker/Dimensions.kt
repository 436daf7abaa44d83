/*
 * Converts dp values and dimension resources into integer pixel sizes.
 */
package ru.dalravel.intercom.core.customview.timerangepicker

import android.content.Context

/**
 * Truncates rather than rounds: 3 dp at density 1.5 gives 4.
 */
internal fun Context.dip(value: Int): Int =
    (value * resources.displayMetrics.density).toInt()

internal fun Context.dip(value: Float): Int =
    (value * resources.displayMetrics.density).toInt()

internal fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
