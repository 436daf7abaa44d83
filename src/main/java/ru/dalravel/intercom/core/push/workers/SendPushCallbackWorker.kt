/*
 * Reports a push callback for one push, identified by a UUID and a provider name taken from the
 * input data. Either key missing, or a name that is not a PushProvider2 constant, fails the work
 * at once; only a false answer from PushInteractor.sendPushCallback leads to a retry.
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

class SendPushCallbackWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    private val service: PushInteractor by inject()

    private val pushUuid = inputData.getString(PUSH_UUID_KEY)
    private val pushServiceName = inputData.getString(PUSH_SERVICE_NAME_KEY)

    override suspend fun doWork(): Result {
        return pushServiceName?.let { serviceName ->
            pushUuid?.let { uuid ->
                val provider = try {
                    // Unlike SendPushTokenWorker, the parsed enum constant itself is passed on,
                    // not its serviceKey; the return in the catch exits doWork directly.
                    PushProvider2.valueOf(serviceName)
                } catch (e: Exception) {
                    return Result.failure()
                }
                val result = service.sendPushCallback(uuid, provider)
                if (result) {
                    Result.success()
                } else {
                    Result.retry()
                }
            } ?: kotlin.run { Result.failure() }
        } ?: Result.failure()
    }

    companion object {
        const val PUSH_UUID_KEY = "pushUuid"
        const val PUSH_SERVICE_NAME_KEY = "pushServiceName"
    }
}
