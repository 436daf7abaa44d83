package ru.dalravel.intercom.core.resources

import android.content.res.Configuration
import android.content.res.Resources

fun Resources.isNightMode(): Boolean =
    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
