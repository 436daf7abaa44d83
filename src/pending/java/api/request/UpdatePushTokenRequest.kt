/*
 * Body carrying a push service and token, both nullable, serialized under push_service and
 * push_token keys.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalravel.intercom.core.data.remote.model.requests.UpdatePushTokenRequest")
data class UpdatePushTokenRequest(
    @SerialName("push_service")
    val pushService: String?,
    @SerialName("push_token")
    val pushToken: String?
)
