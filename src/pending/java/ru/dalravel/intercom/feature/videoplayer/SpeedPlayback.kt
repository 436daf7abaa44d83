package ru.dalravel.intercom.feature.videoplayer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isSelected is mutable yet part of equals, hashCode and parcel.
 */
@Parcelize
data class SpeedPlayback(
    val text: String,
    val value: Float,
    var isSelected: Boolean
) : Parcelable
