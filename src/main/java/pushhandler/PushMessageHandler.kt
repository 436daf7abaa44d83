/*
 * Turns pushes and tokens from the push services into WorkManager jobs, then acts on a push by its
 * category. handleIncoming packs the push into input data for PushMessageWorker. When the payload
 * has a uuid, it also enqueues SendPushCallbackWorker. handleToken enqueues SavePushTokenWorker.
 * handle takes a MessageData and acts by category. The two notification categories and ALARM post
 * a notification through notify. START_CALL starts CallService, and SERVICE_CODE and SEND_LOGS
 * enqueue their workers. A missing or unknown category does nothing.
 */
package pushhandler

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import model.IncomingPush
import model.PushToken
import org.json.JSONObject
import pushdata.MessageData
import ru.dalravel.intercom.R
import ru.dalravel.intercom.communicator.CommunicatorRedirectActivity
import ru.dalravel.intercom.core.common.notifications.NotificationId
import ru.dalravel.intercom.core.common.notifications.PushArg
import ru.dalravel.intercom.core.common.notifications.PushNotificationCategory
import ru.dalravel.intercom.core.domain.workers.SendLogsWorker
import ru.dalravel.intercom.core.domain.workers.UpdateServiceCodeWorker
import ru.dalravel.intercom.core.push.workers.SavePushTokenWorker
import ru.dalravel.intercom.core.push.workers.SendPushCallbackWorker
import ru.dalravel.intercom.feature.call.CallService
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.notifications.PushMessageWorker

/**
 * The app's push handler. Each push service hands it the pushes and the new tokens; a push is
 * handled in PushMessageWorker by its category, and one with a uuid is acknowledged to the server.
 */
class PushMessageHandler {

    /**
     * Work input data holds only simple values, so the data map travels as one JSON string.
     * WorkManager limits input data to 10240 bytes, and building larger data throws.
     */
    fun handleIncoming(context: Context, push: IncomingPush) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(
            OneTimeWorkRequestBuilder<PushMessageWorker>()
                .setInputData(
                    workDataOf(
                        "notification_title" to push.notification.title,
                        "notification_body" to push.notification.body,
                        "data_json" to JSONObject(push.data).toString(),
                        "priority" to push.priority,
                        "ttl" to push.ttlSeconds,
                        "message_id" to push.messageId,
                        "service_type" to push.provider.name,
                    )
                )
                .build()
        )
        // The acknowledgement is enqueued as a separate job beside the message job. A push with no
        // uuid is not acknowledged.
        push.data[PushArg.UUID]?.let { uuid ->
            workManager.enqueue(
                OneTimeWorkRequestBuilder<SendPushCallbackWorker>()
                    .setInputData(
                        workDataOf(
                            SendPushCallbackWorker.PUSH_UUID_KEY to uuid,
                            SendPushCallbackWorker.PUSH_SERVICE_NAME_KEY to push.provider.name,
                        )
                    )
                    .build()
            )
        }
    }

    /**
     * The provider's enum name is sent. For every PushProvider2 constant it equals the serviceKey.
     */
    fun handleToken(token: PushToken, context: Context) {
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<SavePushTokenWorker>()
                .setInputData(
                    workDataOf(
                        SavePushTokenWorker.PUSH_TOKEN_KEY to token.token,
                        SavePushTokenWorker.PUSH_SERVICE_NAME_KEY to token.provider.name,
                    )
                )
                .build()
        )
    }

    fun handle(context: Context, message: MessageData) {
        val data = message.data
        // A null or unknown category matches no branch, so the push is dropped.
        when (data[PushArg.CATEGORY]) {
            // Both categories share one channel and one notification id, so a newer such push
            // replaces the one still shown.
            PushNotificationCategory.NOTIFICATION, PushNotificationCategory.NOTIFICATION_URL ->
                notify(context, message, DEFAULT_CHANNEL, NotificationId.PUSH)
            // Alarms use their own id, so an alarm and an ordinary push can be shown side by side.
            PushNotificationCategory.ALARM -> notify(context, message, EMERGENCY_CHANNEL, NotificationId.ALARM)
            PushNotificationCategory.START_CALL -> CallService.start(context, data)
            PushNotificationCategory.SERVICE_CODE ->
                WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<UpdateServiceCodeWorker>().build())
            PushNotificationCategory.SEND_LOGS -> WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<SendLogsWorker>()
                    .setInputData(workDataOf(SendLogsWorker.SEND_LOGS_TOKEN_KEY to data[PushArg.TECH_LOG_TOKEN]))
                    .build()
            )
        }
    }

    /**
     * The tap opens the push's URL (notification_url), the campaign's screen through
     * CommunicatorRedirectActivity (a push with an internal_message_id), or the app.
     */
    private fun notify(context: Context, message: MessageData, channel: String, notificationId: Int) {
        val data = message.data
        val url = data[PushArg.URL_STRING]
        // Order matters. A NOTIFICATION_URL push without a URL falls through to the
        // internal-message check and then to MainActivity. Whichever intent is chosen gets
        // FLAG_ACTIVITY_NEW_TASK.
        val intent = when {
            data[PushArg.CATEGORY] == PushNotificationCategory.NOTIFICATION_URL && url != null ->
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            data.containsKey(INTERNAL_MESSAGE_ID) -> Intent(context, CommunicatorRedirectActivity::class.java)
                .putExtra("notificationId", notificationId)
                .putExtra(INTERNAL_MESSAGE_ID, data[INTERNAL_MESSAGE_ID])
                .putExtra("environment", data["environment"])
                .putExtra("action_data", data["action_data"])
            else -> Intent(context, MainActivity::class.java)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The payload's title and body win over the push's own notification fields. The request
        // code is the notification id, so with FLAG_UPDATE_CURRENT a later push of the same id
        // replaces the earlier pending intent's extras.
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_statusbar_icon)
            .setContentTitle(data[PushArg.TITLE] ?: message.notification.title)
            .setContentText(data[PushArg.BODY] ?: message.notification.body)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        // If the NotificationManager service is null, nothing is posted.
        context.getSystemService(NotificationManager::class.java)?.notify(notificationId, notification)
    }

    companion object {
        /** The channels App creates (NotificationChannels). */
        private const val DEFAULT_CHANNEL = "default notification channel"
        /**
         * These strings are channel ids, not shown names. From API 26, a notification sent to an
         * id with no created channel is not shown.
         */
        private const val EMERGENCY_CHANNEL = "emergency alarm notification channel"
        /**
         * Used both as the payload key to test and read and as the extra's name.
         */
        private const val INTERNAL_MESSAGE_ID = "internal_message_id"
    }
}
