package ru.dalravel.intercom.feature.gate_widget

import android.content.Context
import android.widget.Toast

/** The widget can't open or be set up before the subscriber logs in to the app. */
fun Context.showToastAuth() = Toast.makeText(this, R.string.widget_log_in, Toast.LENGTH_LONG).show()
