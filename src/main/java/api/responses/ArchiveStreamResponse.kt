package api.responses

import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to a 60-second keep-alive and empty URLs.
 */
@Serializable
data class ArchiveStreamResponse(
    val keepAliveSeconds: Long = 60L,
    val keepAliveUrl: String = "",
    val stopUrl: String = "",
    val streamUrl: String = "",
)
