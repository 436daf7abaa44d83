/*
 * Stores a push token for one provider, then schedules a single upload of all stored tokens. The
 * provider name from the input data is parsed into a PushProvider2 constant before
 * PushTokenManager is touched, so a missing or unknown name fails the work with nothing stored or
 * scheduled.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pushprovider.PushProvider2
import push.sync.PushTokenManager

class SavePushTokenWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    private val service: PushTokenManager by inject()

    private val pushToken = inputData.getString(PUSH_TOKEN_KEY)
    private val pushServiceName = inputData.getString(PUSH_SERVICE_NAME_KEY)

    override suspend fun doWork(): Result {
        return pushServiceName?.let {
            val provider = try {
                // The return in the catch leaves doWork itself, so an unrecognised name ends in
                // failure, not retry.
                PushProvider2.valueOf(it)
            } catch (e: Exception) {
                return Result.failure()
            }
            service.updateProviderToken(pushToken, provider)
            // REPLACE cancels any pending send under this name, so rapid token updates yield one
            // send of every stored token; its retries then wait 1, 2, 4 minutes, doubling each
            // time.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "SendAllPushTokensWork",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<SendAllPushTokensWorker>()
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()
            )
            return Result.success()
        } ?: Result.failure()
    }

    companion object {
        const val PUSH_TOKEN_KEY = "pushToken"
        const val PUSH_SERVICE_NAME_KEY = "pushServiceName"
    }
}
