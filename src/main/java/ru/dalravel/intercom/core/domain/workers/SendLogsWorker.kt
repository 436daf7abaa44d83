/*
 * Runs one upload of the kept remote logs, using a token passed in the work input under
 * SEND_LOGS_TOKEN_KEY.
 */
package ru.dalravel.intercom.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

/**
 * A send_logs push: the kept remote logs go to the server with the push's token.
 */
class SendLogsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val logInteractor: LogInteractor by inject()

    override suspend fun doWork(): Result {
        // Without a token the work fails at once and is not retried.
        val token = inputData.getString(SEND_LOGS_TOKEN_KEY) ?: return Result.failure()
        return try {
            // A refused upload and any exception both ask WorkManager to retry; the logs stay
            // stored until sendLogs gets a success.
            if (logInteractor.sendLogs(token)) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    companion object {
        const val SEND_LOGS_TOKEN_KEY = "sendLogsToken"
    }
}
