/*
 * Serializable stream-start reply mapping snake_case keys onto properties; every field is nullable
 * and defaults to null, so absent keys decode without error.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamLiveResponse(
    @SerialName("keep_alive_seconds") val keepAliveSeconds: Long? = null,
    @SerialName("keep_alive_url") val keepAliveUrl: String? = null,
    @SerialName("stop_url") val stopUrl: String? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
    @SerialName("stream_url_mpeg") val streamUrlMpeg: String? = null,
)
