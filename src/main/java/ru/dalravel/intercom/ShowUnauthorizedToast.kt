/*
 * Shows a long toast with the unauthorized message, using the scope's Android application both as
 * the toast context and to load the string.
 */
package ru.dalravel.intercom

import android.widget.Toast
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

fun showUnauthorizedToast(scope: Scope) {
    Toast.makeText(
        scope.androidApplication(),
        scope.androidApplication().getString(ru.dalravel.intercom.R.string.unauthorized_message),
        Toast.LENGTH_LONG,
    ).show()
}
