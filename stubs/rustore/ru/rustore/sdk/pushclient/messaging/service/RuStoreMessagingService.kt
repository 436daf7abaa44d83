// Stand-in for RuStore's push SDK, which no registry here serves: the messaging service's base
// class. Started, it hands out this device's token once (onNewToken), and delivers the starting
// intent's string extras as a message, so a run or a test can send one.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.UUID
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

abstract class RuStoreMessagingService : Service() {

    open fun onMessageReceived(msg: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = getSharedPreferences("rustore_push", MODE_PRIVATE)
        if (prefs.getString("token", null) == null) {
            val token = UUID.randomUUID().toString()
            prefs.edit().putString("token", token).apply()
            onNewToken(token)
        }
        intent?.extras?.takeIf { !it.isEmpty }?.let { extras ->
            val data = extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()
            onMessageReceived(RemoteMessage(UUID.randomUUID().toString(), 0, System.currentTimeMillis(), data, null))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
