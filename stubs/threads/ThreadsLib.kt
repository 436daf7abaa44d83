/*
 * Stand-in for the edna threads chat SDK (im.threads), which no registry here serves, and its chat
 * server, which can't be had. Only what the app calls: the library's init with its config, the
 * user's info, the chat fragment and the unread-count listener. The thread lives on the chat
 * server (the backend stand-in's /chat routes): the fragment lists its messages and sends the
 * typed one; the library asks the server for the unread count every second once a user is set,
 * and tells the listener when it changes.
 */
package im.threads.ui.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import im.threads.business.UserInfoBuilder
import im.threads.ui.config.ConfigBuilder
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class ThreadsLib private constructor(internal var config: ConfigBuilder) {
    internal var user: UserInfoBuilder? = null

    /** The open chat screen, which reloads the thread when the unread count changes. */
    internal var openChat: (() -> Unit)? = null
    private var unreadCount = 0
    private val poller: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { Thread(it, "threads-unread").apply { isDaemon = true } }

    init {
        poller.scheduleWithFixedDelay({ runCatching { pollUnread() } }, 1, 1, TimeUnit.SECONDS)
    }

    fun initUser(user: UserInfoBuilder) {
        this.user = user
    }

    fun logoutClient() {
        user = null
    }

    private fun pollUnread() {
        val user = user ?: return
        val count = request(user, "GET", "unread", null).getInt("count")
        if (count != unreadCount) {
            unreadCount = count
            Handler(Looper.getMainLooper()).post {
                config.unreadMessagesCountListener?.onUnreadMessagesCountChanged(count)
                if (count > 0) openChat?.invoke()
            }
        }
    }

    /** The thread's messages, oldest first, each "client" or "operator" with its text; reading them reads them all. */
    internal fun messages(user: UserInfoBuilder): List<Pair<String, String>> {
        val list: JSONArray = request(user, "GET", "messages", null).getJSONArray("messages")
        unreadCount = 0
        return (0 until list.length()).map { list.getJSONObject(it).let { m -> m.getString("from") to m.getString("text") } }
    }

    internal fun send(user: UserInfoBuilder, text: String) {
        request(user, "POST", "messages", JSONObject().put("text", text))
    }

    private fun request(user: UserInfoBuilder, method: String, path: String, body: JSONObject?): JSONObject {
        val url = "${config.serverBaseUrl.trimEnd('/')}/chat/$path?client_id=${URLEncoder.encode(user.clientId, "UTF-8")}"
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            user.authToken?.let { connection.setRequestProperty("Authorization", "${user.authSchema} $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().encodeToByteArray()) }
            }
            check(connection.responseCode == 200) { "Chat server answered ${connection.responseCode}" }
            return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private var instance: ThreadsLib? = null

        /**
         * Once per app: a later call with another app's context starts anew, one with the same
         * context takes its server and listener.
         */
        @JvmStatic
        fun init(config: ConfigBuilder) {
            if (instance?.config?.context !== config.context) {
                instance?.poller?.shutdownNow()
                instance = ThreadsLib(config)
            } else {
                instance?.config = config
            }
        }

        @JvmStatic
        fun getInstance(): ThreadsLib = checkNotNull(instance) { "ThreadsLib.init was not called" }
    }
}
