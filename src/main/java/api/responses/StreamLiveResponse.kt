package api.responses

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of keys decodes.
 */
@Serializable
data class StreamLiveResponse(
    val keepAliveSeconds: Long? = null,
    val keepAliveUrl: String? = null,
    val stopUrl: String? = null,
    val streamUrl: String? = null,
    val streamUrlMpeg: String? = null,
)
