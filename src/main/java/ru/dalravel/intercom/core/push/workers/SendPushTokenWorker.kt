/*
 * Sends one push token to the server through PushInteractor, for the provider named in the input
 * data. The name must match a PushProvider2 constant and the token must be present; any missing
 * value, unknown name or rejected send ends as failure, so this worker never asks WorkManager to
 * retry.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pushprovider.PushProvider2
import ru.dalravel.intercom.core.push.interactors.PushInteractor

class SendPushTokenWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    KoinComponent {

    private val service: PushInteractor by inject()

    private val pushToken = inputData.getString(PUSH_TOKEN_KEY)
    private val pushServiceName = inputData.getString(PUSH_SERVICE_NAME_KEY)

    override suspend fun doWork(): Result {
        return pushServiceName?.let {
            val result = try {
                // Despite its name, result holds the parsed provider; valueOf throws for an
                // unknown name, and the return in the catch exits doWork directly.
                PushProvider2.valueOf(it)
            } catch (e: Exception) {
                return Result.failure()
            }
            if (pushToken != null) {
                // The provider's serviceKey is sent, not the enum name it was parsed from.
                // A token the server did not take fails the work instead of retrying it.
                val response = service.sendPushToken(pushToken, result.serviceKey)
                if (response) {
                    Result.success()
                } else {
                    Result.failure()
                }
            } else {
                Result.failure()
            }
        } ?: Result.failure()
    }

    companion object {
        const val PUSH_TOKEN_KEY = "pushToken"
        const val PUSH_SERVICE_NAME_KEY = "pushServiceName"
    }
}
