/*
 * Analytics event named vkcm_sdk_client_init whose parameters carry the push token, which may be
 * null, and whether pushes are enabled.
 */
package analytics

import com.vk.push.common.analytics.BaseAnalyticsEvent
import com.vk.push.core.analytics.set
import com.vk.push.core.analytics.setPushToken

internal data class ClientSdkInitAnalyticsEvent(
    private val pushToken: String?,
    private val arePushesEnabled: Boolean,
) : BaseAnalyticsEvent("vkcm_sdk_client_init") {

    override fun getParams(): Map<String, Any?> {
        return buildMap<String, Any?> {
            setPushToken(pushToken)
            set("are_pushes_enabled", arePushesEnabled)
        }
    }
}
