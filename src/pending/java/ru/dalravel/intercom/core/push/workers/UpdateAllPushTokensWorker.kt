/*
 * Refreshes and sends push tokens for two providers, PushRegistrar and RuStorePushProvider, both
 * built from PushTokenManager's providerConfig and handed in that order to SendAllTokensCoroutine.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushRegistrar
import push.RuStorePushProvider
import push.sync.PushTokenManager
import push.sync.SendAllTokensCoroutine

class UpdateAllPushTokensWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    private val appContext = context
    private val service: PushTokenManager by inject()

    override suspend fun doWork(): Result {
        return try {
            val providerConfig = service.providerConfig
            // coroutineScope returns only after the block and any coroutines it starts finish, so
            // success is reported after all of them end, and an exception from any of them lands
            // in the catch as failure.
            coroutineScope(
                SendAllTokensCoroutine(
                    listOf(PushRegistrar(providerConfig), RuStorePushProvider(providerConfig)),
                    appContext,
                    service,
                    null
                )
            )
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
