package ru.dalravel.intercom.core.resources

import android.content.res.Resources

/** Density-independent pixels to pixels of this screen. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
