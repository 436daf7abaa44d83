/*
 * Refreshes the push token, runs two sync tasks at once, and registers with the push registrar. If
 * a token and a phone number are stored, it then schedules the two token-sending workers. Each
 * stage has its own retry limit based on runAttemptCount. Once a limit is reached, that stage's
 * failure is swallowed and the worker moves on to the following stage.
 */
package ru.dalravel.intercom.core.push.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pushsync.SyncTask
import pushtoken.PushRegistrar
import pushtoken.PushTokenSyncer
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import java.util.concurrent.TimeUnit

class SyncPushTokenWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {
    private val pushRegistrar: PushRegistrar   by inject()
    private val tokenSyncer: PushTokenSyncer   by inject()
    private val userPrefs: UserPrefsSource     by inject()

    override suspend fun doWork(): Result {
        try {
            tokenSyncer.sync(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            // Attempts 0 to 2 retry on failure. From attempt 3 onward the error is only printed
            // and the later steps still run.
            if (runAttemptCount < 3) {
                return Result.retry()
            }
        }

        // A failure in either step skips the rest of this block
        try {
            // Both tasks share the syncer's tasks and differ only in the index, 0 or 1.
            val syncTasks = listOf(SyncTask(tokenSyncer.tasks, 0), SyncTask(tokenSyncer.tasks, 1))
            // coroutineScope waits for both launches. If one throws, the other is cancelled and
            // the exception reaches the catch below, so register is skipped.
            coroutineScope {
                syncTasks.forEach { task ->
                    launch {
                        task.run(applicationContext, tokenSyncer)
                    }
                }
            }
            pushRegistrar.register(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            // This stage has a higher limit: attempts 0 to 5 retry. For example, on attempt 4 the
            // token sync no longer retries, but a failure here still does.
            if (runAttemptCount < 6) {
                return Result.retry()
            }
        }

        // Both the token and the phone number must be non-null and non-empty; otherwise nothing is
        // scheduled.
        if (!userPrefs.getToken().isNullOrEmpty() && !userPrefs.getPhoneNumber().isNullOrEmpty()) {
            // REPLACE cancels any pending request with the same name, so a rerun restarts the
            // one-minute delay instead of queueing a duplicate.
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(
                    "SendPushTokenWorker",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<SendPushTokenWorker>()
                        .setInitialDelay(1, TimeUnit.MINUTES)
                        .build()
                )
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(
                    "SendAllPushTokensWorker",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<SendAllPushTokensWorker>()
                        .setInitialDelay(1, TimeUnit.MINUTES)
                        .build()
                )
            return Result.success()
        }

        return Result.success()
    }
}
