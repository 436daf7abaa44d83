/*
 * Acts as a pass-through screen that reads routing extras from its launching intent, optionally
 * queues a background campaign-tracking job, then starts one follow-up activity and finishes.
 * Tracking is queued only when both the message id and the environment extras are present, and it
 * runs through WorkManager independently of the redirect. The action_data extra decides the
 * target: an external web view, or MainActivity with or without routing extras.
 */
package ru.dalravel.intercom.communicator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ru.dalravel.intercom.core.domain.workers.CommunicatorTrackCampaignWorker
import ru.dalravel.intercom.main.MainActivity

class CommunicatorRedirectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Track the campaign when the message id and the environment are both present
        intent.getStringExtra("internal_message_id")?.let { internalMessageId ->
            intent.getStringExtra("environment")?.let { environment ->
                WorkManager.getInstance(this)
                    .enqueue(
                        OneTimeWorkRequestBuilder<CommunicatorTrackCampaignWorker>()
                            .setInputData(
                                workDataOf(
                                    CommunicatorTrackCampaignWorker.TIMESTAMP_INPUT_DATA to System.currentTimeMillis().toString(),
                                    CommunicatorTrackCampaignWorker.ENVIRONMENT_INPUT_DATA to environment,
                                    CommunicatorTrackCampaignWorker.INTERNAL_MESSAGE_ID_INPUT_DATA to internalMessageId,
                                )
                            )
                            .build()
                    )
            }
        }

        // The message id is read again here so that it is still forwarded to MainActivity when the
        // environment extra is missing and no tracking was queued.
        val internalMessageId = intent.getStringExtra("internal_message_id")
        val actionData = intent.getStringExtra("action_data")
        // A missing notificationId extra becomes 0.
        val notificationId = intent.getIntExtra("notificationId", 0)

        // Null or blank action data opens MainActivity plainly, reusing an existing instance on
        // top and clearing activities above it.
        val resultIntent = if (actionData.isNullOrBlank()) {
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        } else {
            // Only well-formed http or https URLs are sent to an external viewer; any other
            // non-blank text is treated as an in-app destination.
            if (URLUtil.isValidUrl(actionData) && (URLUtil.isHttpUrl(actionData) || URLUtil.isHttpsUrl(actionData))) {
                Intent(Intent.ACTION_VIEW, Uri.parse(actionData)).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            } else {
                Intent(this, MainActivity::class.java).apply {
                    // This route is marked by the custom action and carries the action data as
                    // screen_name, along with the notification and message ids.
                    action = "ru.dalravel.intercom.intent.action.communicator"
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("notificationId", notificationId)
                    putExtra("internal_message_id", internalMessageId)
                    putExtra("screen_name", actionData)
                }
            }
        }
        startActivity(resultIntent)
        // Finishing right after the launch keeps this pass-through activity out of the back stack.
        finish()
    }
}
