/*
 * Uploads every stored push token through PushTokenManager and maps the outcome onto WorkManager
 * results: success ends the work, missing credentials fail it for good, and an exception asks for
 * a retry.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.sync.PushTokenManager
import pushtoken.ExceptionFailure
import pushtoken.PushMissingCredentials
import pushtoken.PushSuccess

class SendAllPushTokensWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    private val service: PushTokenManager by inject()

    override suspend fun doWork(): Result =
        when {
            // runAttemptCount starts at 0, so the eleventh run stops without sending anything.
            runAttemptCount == 10 -> Result.failure() // попыток хватит=)
            else -> when (service.sendStoredTokens()) {
                PushSuccess -> Result.success()
                PushMissingCredentials -> Result.failure()
                is ExceptionFailure -> Result.retry()
            }
        }
}
