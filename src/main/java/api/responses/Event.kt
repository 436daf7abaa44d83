/*
 * Holds one event decoded from JSON. The type, time and duration keys are all required.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Event(
    @SerialName("type") val type: String,
    @SerialName("time") val time: Long,
    @SerialName("duration") val duration: Long
)
