/*
 * Passes a single boolean push-token status from the input data to
 * PushInteractor.updatePushTokenStatus and reports success.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dalravel.intercom.core.push.interactors.PushInteractor

class SetPushTokenStatusWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    KoinComponent {

    private val service: PushInteractor by inject()
    /**
     * A missing key reads as false, so work enqueued without this value sets the status to false
     * rather than failing.
     */
    private val pushTokenStatus = inputData.getBoolean(PUSH_TOKEN_STATUS_KEY, false)

    override suspend fun doWork(): Result {
        service.updatePushTokenStatus(pushTokenStatus)
        // This always succeeds, so a failed status update is never retried.
        return Result.success()
    }

    companion object {
        const val PUSH_TOKEN_STATUS_KEY = "pushTokenStatus"
    }
}
