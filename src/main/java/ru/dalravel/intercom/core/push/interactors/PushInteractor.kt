package ru.dalravel.intercom.core.push.interactors

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.withContext
import pushprovider.PushProvider2
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.PushRemote
import ru.dalravel.intercom.core.push.workers.SendPushTokenWorker
import ru.dalravel.intercom.core.push.workers.SetPushTokenStatusWorker

/**
 * The push token of this device: the push service gives it, the server gets it. Each push service
 * brings its own subclass; the sending runs in workers, so it survives the app being closed.
 */
abstract class PushInteractor(
    private val prefs: PushPrefsSource,
    private val remote: PushRemote,
    private val pushDispatchers: AppCoroutineDispatchers,
    private val userPrefs: UserPrefsSource,
) {

    abstract suspend fun deletePushToken(context: Context?)

    abstract suspend fun getAndSendPushToken(context: Context?)

    protected suspend fun getPushInfo(): PushPrefsSource.PushInfo = withContext(pushDispatchers.io) { prefs.pushInfo }

    suspend fun updatePushTokenStatus(status: Boolean) = withContext(pushDispatchers.io) {
        prefs.setPushTokenStatus(status)
    }

    /**
     * Only a signed-in subscriber's token reaches the server.
     */
    suspend fun sendPushToken(pushToken: String, pushServiceName: String): Boolean = withContext(pushDispatchers.io) {
        if (userPrefs.getToken().isNullOrEmpty()) return@withContext false
        val response = remote.updatePushToken(token = pushToken, tokenType = pushServiceName)
        if (response?.isSuccess == true) prefs.setPushToken(pushToken, pushServiceName)
        response?.isSuccess == true
    }

    /** Tells the server that the push with this uuid reached the device through this service. */
    suspend fun sendPushCallback(uuid: String, provider: PushProvider2): Boolean = withContext(pushDispatchers.io) {
        remote.receivePush(uuid, provider.serviceKey).isSuccess == true
    }

    protected fun startUpdatePushTokenStatusWorker(status: Boolean, context: Context) {
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<SetPushTokenStatusWorker>()
                .setInputData(workDataOf(SetPushTokenStatusWorker.PUSH_TOKEN_STATUS_KEY to status))
                .build()
        )
    }

    protected fun startSendPushTokenWorker(context: Context, pushToken: String, pushServiceName: String) {
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<SendPushTokenWorker>()
                .setInputData(
                    workDataOf(
                        SendPushTokenWorker.PUSH_TOKEN_KEY to pushToken,
                        SendPushTokenWorker.PUSH_SERVICE_NAME_KEY to pushServiceName,
                    )
                )
                .build()
        )
    }
}
