/*
 * Fetches the current push token and sends it, delegating the whole job to
 * PushInteractorImpl.getAndSendPushToken with the application context. Any exception ends the work
 * as failure, without retry.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractorImpl

class UpdatePushTokenWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    KoinComponent {

    private val appContext = context
    private val service: PushInteractor by inject()

    override suspend fun doWork(): Result {
        return try {
            // The cast throws ClassCastException if Koin supplies a different PushInteractor,
            // which the catch below also turns into failure.
            val helper = service as PushInteractorImpl
            // NonCancellable lets the update run to completion even if the work is stopped
            withContext(NonCancellable) { helper.getAndSendPushToken(appContext) }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }

    }
}
