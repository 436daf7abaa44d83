/*
 * Maps a JSON response with a success flag and optional data, subscriber and trial parts.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode without error, and a missing success reads as
 * false.
 */
@Serializable
data class ConfigResponse(
    @SerialName("success")
    val success: Boolean? = false,
    @SerialName("data")
    val data: Data? = null,
    @SerialName("subscriber")
    val subscriber: Subscriber? = null,
    @SerialName("trial")
    val trial: Trial? = null
)
