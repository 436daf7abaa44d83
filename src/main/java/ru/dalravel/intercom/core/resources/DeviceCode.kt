package ru.dalravel.intercom.core.resources

import android.annotation.SuppressLint
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The device's Android id; empty when there is no activity.
 */
@SuppressLint("HardwareIds")
fun Fragment.getDeviceCode(): String =
    activity?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.orEmpty()
