/*
 * Rebuilds a push message from the WorkManager input data and passes it to the injected handler.
 * The notification strings come from their own keys. The extra data arrives as one JSON string.
 * The optional numbers use a sentinel default. The service type names a ServiceType constant. If
 * the handler returns normally the work succeeds; if it throws, the error is sent to the remote
 * log and the work is retried.
 */
package ru.dalravel.intercom.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import logging.RemoteLogger
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pushdata.MessageData
import pushdata.NotificationData
import pushhandler.PushMessageHandler
import pushservice.ServiceType
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage
import ru.dalravel.intercom.core.data.helper.toJson
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

/**
 * Передаёт данные push-сообщения обработчику; при ошибке отправляет удалённый лог и повторяет попытку.
 */
class PushMessageWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val userPrefs: UserPrefsSource    by inject()
    private val messageHandler: PushMessageHandler   by inject()

    override suspend fun doWork(): Result {
        val notification = inputData.run {
            NotificationData(
                title = getString("notification_title"),
                body = getString("notification_body"),
            )
        }
        val data = inputData.run {
            // Each top-level JSON key maps to its optString value, so nested objects become their
            // text form. A missing key yields an empty map. Malformed JSON throws here, outside
            // the try, so it never reaches the retry path.
            getString("data_json")?.let { data ->
                JSONObject(data).let { json ->
                    json.keys().asSequence().associateWith { json.optString(it) }
                }
            } ?: emptyMap()
        }
        // Int.MIN_VALUE marks an absent key: a missing "ttl" returns the default, and takeIf turns
        // it into null. A missing service_type throws from error, and an unknown name throws from
        // valueOf, both before the try.
        val message = MessageData(
            priority = inputData.getInt("priority", Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE },
            originalPriority = inputData.getInt("original_priority", Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE },
            ttl = inputData.getInt("ttl", Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE },
            id = inputData.getString("message_id"),
            notification = notification,
            data = data,
            serviceType = inputData.getString("service_type").let { it ?: error("Unknown") }.let { ServiceType.valueOf(it) },
        )
        try {
            messageHandler.handle(applicationContext, message)
            return Result.success()
        } catch (ex: Exception) {
            // The log line is "PUSH|" followed by the JSON form of the stored SIP login and the
            // exception message.
            RemoteLogger.log(
                "PUSH" + "|" +
                        RemoteLogMessage(sipSettingsLogin = userPrefs.sipSettingsLogin, message = ex.message).toJson()
            )
            // No attempt limit is checked here, so a handler that keeps failing is retried for as
            // long as WorkManager reschedules it.
            return Result.retry()
        }
    }
}
