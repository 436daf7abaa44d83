/*
 * Holds an archive stream reply: stream, keep-alive and stop URLs that default to empty, plus a
 * keep-alive seconds value defaulting to 60.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArchiveStreamResponse(
    @SerialName("keep_alive_seconds") val keepAliveSeconds: Long = 60L,
    @SerialName("keep_alive_url") val keepAliveUrl: String = "",
    @SerialName("stop_url") val stopUrl: String = "",
    @SerialName("stream_url") val streamUrl: String = "",
)
