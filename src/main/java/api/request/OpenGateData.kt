/*
 * Holds a required screen_id and an optional uuid, encoded by OpenGateDataSerializer.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = OpenGateDataSerializer::class)
data class OpenGateData(
    @SerialName("screen_id")
    val screenId: Int,

    @SerialName("uuid")
    val callId: String? = null
)
