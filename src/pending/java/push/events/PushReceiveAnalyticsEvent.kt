package push.events

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.common.messaging.RemoteMessage
import com.vk.push.core.analytics.setPushId
import com.vk.push.core.analytics.setPushToken

/**
 * Analytics event for a received push that carries the remote message and reports it under a fixed
 * event name.
 */
internal data class PushReceiveAnalyticsEvent(
    val message: RemoteMessage
) : BaseAnalyticsEvent(
    name = "vkcm_sdk_client_receive_push"
) {
    /**
     * Builds a read-only map with buildMap, passing the message's token and messageId to the
     * push-analytics helpers.
     */
    override fun getParams(): Map<String, Any> {
        return buildMap {
            message.apply {
                setPushToken(token = token)
                setPushId(token = token, messageId = messageId)
            }
        }
    }

}
