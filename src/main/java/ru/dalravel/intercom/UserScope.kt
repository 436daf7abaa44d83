package ru.dalravel.intercom

import android.content.Intent
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * After a sign-out nothing of the subscriber may stay on screen: the app starts over from its
 * launcher screen, which asks for a log-in.
 */
fun Scope.clearUserScope() {
    val application = androidApplication()
    application.packageManager.getLaunchIntentForPackage(application.packageName)?.let {
        application.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
