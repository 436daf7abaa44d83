/*
 * Handles the Firebase Cloud Messaging token on the io dispatcher: one call deletes the token and
 * records the outcome, the other fetches a token and passes it to a worker for sending. Both check
 * Google Play Services first, and Firebase results arrive through Task listeners, so the workers
 * start after these suspend calls return.
 */
package ru.dalravel.intercom.core.push.interactors

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.PushRemote

class PushInteractorImpl(
    prefs: PushPrefsSource,
    remote: PushRemote,
    private val dispatchers: AppCoroutineDispatchers,
    userPrefs: UserPrefsSource,
) : PushInteractor(prefs, remote, dispatchers, userPrefs) {

    override suspend fun deletePushToken(
        context: Context?,
    ) = withContext(dispatchers.io) {
        // Without a context neither Play Services nor a worker can be reached, so the stored
        // status is set to false directly.
        if (context == null) {
            updatePushTokenStatus(false)
            return@withContext
        }

        val available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        // When Play Services is unavailable nothing is deleted and no status is recorded.
        if (available) {
            // Only success records true; cancellation and failure both record false, each through
            // a worker that needs the context.
            FirebaseMessaging.getInstance().deleteToken()
                .addOnSuccessListener { startUpdatePushTokenStatusWorker(true, context) }
                .addOnCanceledListener { startUpdatePushTokenStatusWorker(false, context) }
                .addOnFailureListener { startUpdatePushTokenStatusWorker(false, context) }
        }
    }

    override suspend fun getAndSendPushToken(
        context: Context?,
    ) = withContext(dispatchers.io) {
        // NonCancellable keeps the status check, deletion and token request running even if the
        // caller's coroutine is cancelled.
        withContext(NonCancellable) {

            val pushTokenStatus = getPushInfo().pushTokenStatus

            // A false stored status triggers a deletion first, and the token request below still
            // follows it.
            if (!pushTokenStatus) {
                deletePushToken(context)
            }

            if (context == null) {
                return@withContext
            }

            val available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

            if (available) {
                // An unsuccessful task is ignored, so nothing is sent.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val newPushToken = task.result
                            startSendPushTokenWorker(context, newPushToken, "fcm")
                        }
                    }
            }
        }
    }
}
