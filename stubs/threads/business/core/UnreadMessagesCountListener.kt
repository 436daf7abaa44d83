/*
 * Stand-in for the edna threads chat SDK's unread-count listener (im.threads); see ThreadsLib.kt.
 */
package im.threads.business.core

interface UnreadMessagesCountListener {
    fun onUnreadMessagesCountChanged(unreadMessages: Int)
}
