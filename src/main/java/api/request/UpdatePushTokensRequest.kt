/*
 * Serializable wrapper sending push tokens, each paired with its push service.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePushTokensRequest(val tokens: List<PushToken>) {

    @Serializable
    data class PushToken(
        @SerialName(value = "push_token") val token: String?,
        @SerialName(value = "push_service") val service: String,
    )
}
