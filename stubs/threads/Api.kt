/*
 * Stand-in for the edna threads chat SDK's config, user info and unread-count listener
 * (im.threads); see ThreadsLib.kt beside this file.
 */
package im.threads.ui.config

import android.content.Context
import im.threads.business.core.UnreadMessagesCountListener

class ConfigBuilder(val context: Context) {
    var serverBaseUrl = ""
        private set
    var unreadMessagesCountListener: UnreadMessagesCountListener? = null
        private set

    fun serverBaseUrl(url: String) = apply { serverBaseUrl = url }

    fun unreadMessagesCountListener(listener: UnreadMessagesCountListener) = apply { unreadMessagesCountListener = listener }
}
