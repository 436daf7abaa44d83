/*
 * Reacts to values from a CallService session. With type 0 it stores them as the service's started
 * flag, and with any other type it treats them as CallState. On a connecting state it checks that
 * notifications can be shown, starts and keeps the service alive, posts a full-screen
 * incoming-call notification, vibrates and plays a looping ringtone stored on the service. ACTION,
 * ended and idle states stop those alerts, and ended and idle also stop the service. A call
 * completed elsewhere with code 200 additionally posts a missed-call notification plus a group
 * summary.
 */
package app.call.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.audio.AudioAttributesHelper
import app.tasks.NotificationHelpers
import app.vibration.createWaveformEffect
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector
import org.linphone.core.tools.service.a_2
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.call.impl.CallService
import ru.dalravel.intercom.feature.call.impl.EndCallReceiver

/**
 * Handles emissions: CallState (when type==1), Boolean (when type==0, started state).
 */
public class CallStateEmitter(
  private val service: CallService,
  private val type: Int,
) : FlowCollector<Any?> {
  /**
   * The casts are unchecked against the wrong stream: a non-Boolean value under type 0, or a value
   * that is not a CallState under any other type, throws.
   */
  override suspend fun emit(`value`: Any?) {
    if (type == 0) {
        service.started = value as Boolean?
      } else {
        handleCallState(value as CallState)
      }
  }

  private fun handleCallState(event: CallState) {
  when (event) {
      ConnectingState -> {
        // With app notifications disabled it returns before starting the service, vibrating or
        // ringing.
        if (!NotificationManagerCompat.from(service).areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= 26) {
          val systemService: NotificationManager? =
              service.getSystemService("notification") as NotificationManager?
          val channel: NotificationChannel? = if (systemService != null) {
              a_2.c(systemService)
            } else {
              null
            }
          // Importance 0 is NotificationManager.IMPORTANCE_NONE, meaning the channel is blocked. A
          // missing channel or a blocked one also ends the handling with no alerts.
          if (channel == null || channel.importance == 0) return
        }

        // Starts the service explicitly and cancels any pending lifeTimer, so that timer no longer
        // fires while the call is ringing.
        service.startService(Intent(service, CallService::class.java))
        service.lifeTimer?.cancel()
        // Without POST_NOTIFICATIONS only the notification is skipped. Vibration and the ringtone
        // below still run.
        if (ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") ==
            PackageManager.PERMISSION_GRANTED) {
          val callIntent: Intent = NotificationHelpers.buildContentIntent(service,
              service.callSession?.login())
          // Both activity PendingIntents use request code 0 and the same intent, so they resolve
          // to one PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras with the current login.
          val pendingIntent: PendingIntent =
              PendingIntent.getActivity(service, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT or
              PendingIntent.FLAG_IMMUTABLE)
          val watchIntent: PendingIntent =
              PendingIntent.getActivity(service, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT or
              PendingIntent.FLAG_IMMUTABLE)
          // The decline action sends a broadcast to EndCallReceiver rather than opening an
          // activity.
          val hangupIntent: PendingIntent =
              PendingIntent.getBroadcast(service, 0, Intent(service,
              EndCallReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or
              PendingIntent.FLAG_IMMUTABLE)
          val notification: Notification = NotificationCompat.Builder(service,
              "call notification channel").apply {
            setSmallIcon(R.drawable.ic_statusbar_icon)
            setContentTitle(service.getString(R.string.incoming_call_title))
            setContentText(service.getString(R.string.press_to_watch_video))
            setPriority(NotificationCompat.PRIORITY_MAX)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setFullScreenIntent(pendingIntent, true)
            setCategory(NotificationCompat.CATEGORY_CALL)
            setGroup("incoming_call_group")
            setAutoCancel(true)
            // Ongoing keeps the notification from being swiped away, while auto-cancel dismisses
            // it when tapped.
            setOngoing(true)
            addAction(
                R.drawable.ic_end_call,
                NotificationHelpers.styledText(service, R.string.decline,
                    android.R.color.holo_red_dark),
                hangupIntent)
            addAction(
                R.drawable.ic_accept_call,
                NotificationHelpers.styledText(service, R.string.show, R.color.support_blue),
                watchIntent)
          }.build()
          // A fixed id of 1 means a repeated connecting state replaces the notification instead of
          // stacking a second one.
          NotificationManagerCompat.from(service).notify(1, notification)
        }

        val vibrator: Vibrator? = service.vibratorLazy.value.vibrator
        // The timings mean start at once, vibrate for 1000 ms, then pause for 1000 ms.
        val pattern: LongArray = longArrayOf(0, 1000, 1000)
        if (Build.VERSION.SDK_INT >= 26) {
          val effect =
              createWaveformEffect(pattern, intArrayOf(0, -1, 0))
          if (Build.VERSION.SDK_INT >= 33) {
            vibrator?.vibrate(
                effect,
                AudioAttributesHelper.builderFrom(AudioAttributesHelper.createAttributes())
                    .build())
          } else {
            vibrator?.vibrate(
                effect,
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build())
          }
        } else {
          // The legacy call repeats from index 1, so it loops 1000 ms on and 1000 ms off until it
          // is cancelled.
          vibrator?.vibrate(pattern, 1)
        }

        try {
          val mediaPlayer: MediaPlayer = MediaPlayer().apply {
            setLooping(true)
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build())
            // If the stored ringtone fails to load, the player is reset and the default ringtone is
            // set and loaded once. A second failure reaches the outer catch, and then no player is
            // kept.
            try {
              // When no ringtone path is stored, no data source is set before start().
              val ringtonePath: String? = service.featureFlagsLazy.value.settings.getRingtonePath()
              if (ringtonePath != null) {
                setDataSource(service, Uri.parse(ringtonePath))
                prepare()
              }
            } catch (e: Exception) {
              reset()
              service.featureFlagsLazy.value.settings.setDefaultRingtone()
              val ringtonePath: String? = service.featureFlagsLazy.value.settings.getRingtonePath()
              if (ringtonePath != null) {
                setDataSource(service, Uri.parse(ringtonePath))
                prepare()
              }
            }
            start()
          }
          // Only a player that got through configuration and start() without throwing is stored on
          // the service.
          service.ringtonePlayer = mediaPlayer
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }

      ACTION -> {
        // Alerts stop, but the service is not stopped in this case.
        service.stopAlerts()
      }

      is EndedState -> {
        service.stopAlerts()
        val endState: EndedState = event
        // The phrase must match exactly, including case, and the code must be exactly 200. Other
        // ended states skip the notifications but still stop the service.
        if (endState.phrase == "Call completed elsewhere") {
          val endCode: Int? = endState.code
          if (endCode != null && endCode == 200 &&
              ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") ==
              PackageManager.PERMISSION_GRANTED) {
            // The millisecond clock is truncated to its low 32 bits. For example, 4294967297
            // becomes 1, and the result can be negative. The same id is also sent as an extra.
            val notificationId: Int = System.currentTimeMillis().toInt()
            val notificationManager: NotificationManagerCompat =
                NotificationManagerCompat.from(service)
            // Falls back to the service's own intercomLogin when there is no session or its login
            // is null.
            val intercomLogin: String? = service.callSession?.login() ?:
                service.intercomLogin
            val missedLaunchIntent: Intent =
                Intent("ru.dalravel.intercom.intent.action.open_call_log").apply {
              setPackage(service.getPackageName())
              putExtra("intercomLogin", intercomLogin)
              putExtra("notificationId", notificationId)
              setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // A random request code keeps each missed-call PendingIntent distinct. Otherwise
            // FLAG_UPDATE_CURRENT would overwrite earlier notifications' extras with the latest
            // notificationId.
            val missedPendingIntent: PendingIntent =
                PendingIntent.getActivity(service, Random.nextInt(),
                missedLaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val missedTitle: String =
                service.getString(R.string.call_accepted_from_other_device_title)
            val missedText: String =
                service.getString(R.string.call_accepted_from_other_device_body)
            val missedCallNotification: Notification =
                NotificationCompat.Builder(service, "intercom_missed_call").apply {
              setSmallIcon(R.drawable.ic_statusbar_icon)
              setPriority(NotificationCompat.PRIORITY_LOW)
              setContentTitle(missedTitle)
              setContentText(missedText)
              setContentIntent(missedPendingIntent)
              setAutoCancel(true)
              setGroup("missed_call_group")
            }.build()
            notificationManager.notify(notificationId, missedCallNotification)

            val summaryLaunchIntent: Intent =
                Intent("ru.dalravel.intercom.intent.action.open_call_log").apply {
              setPackage(service.getPackageName())
              putExtra("intercomLogin", intercomLogin)
              putExtra("notificationId", notificationId)
              setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // The summary reuses request code 0, so each new summary rewrites its PendingIntent
            // extras with the newest notificationId.
            val summaryPendingIntent: PendingIntent =
                PendingIntent.getActivity(service, 0, summaryLaunchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val summaryNotification: Notification =
                NotificationCompat.Builder(service, "intercom_missed_call").apply {
              setSmallIcon(R.drawable.ic_statusbar_icon)
              setContentTitle(service.getString(R.string.missed_call_summary_title))
              setContentText(service.getString(R.string.missed_call_summary_text))
              setGroup("missed_call_group")
              setGroupSummary(true)
              setContentIntent(summaryPendingIntent)
            }.build()
            // A fixed id of 10000 keeps a single summary that is replaced each time, bundling the
            // missed-call children in "missed_call_group".
            notificationManager.notify(10000, summaryNotification)
          }
        }

        // Reached for every ended state, whether or not a notification was posted.
        service.stopSelf()
      }

      IdleState -> {
        service.stopAlerts()
        service.stopSelf()
      }

      // This state is matched deliberately and triggers no action.
      DownloadCancelled -> {
      }
    }
  }
}
