/*
 * Holds the optional display and click fields of a push notification; as a data class, its
 * equality and copy come from all eight properties.
 */
package app.push2

import android.net.Uri
import com.vk.push.common.messaging.ClickActionType

data class PushNotification(
    val title: String?,
    val body: String?,
    val channelId: String?,
    val imageUrl: Uri?,
    val color: String?,
    val icon: String?,
    val clickAction: String?,
    val clickActionType: ClickActionType?,
) {
    /**
     * Prints under the label Notification rather than the class name.
     */
    override fun toString(): String =
        "Notification(title=$title, body=$body, channelId=$channelId, imageUrl=$imageUrl, color=$color" +
            ", icon=$icon, clickAction=$clickAction, clickActionType=$clickActionType)"
}
