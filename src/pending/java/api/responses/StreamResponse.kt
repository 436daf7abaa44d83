package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Информация о потоке
 */
@Serializable
data class StreamResponse(
    @SerialName("type") val type: String? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("source") val source: String? = null,
    @SerialName("isFavorite") val isFavorite: Int? = null,
    @SerialName("live") val live: String? = null,
    @SerialName("snapshot") val snapshot: String? = null,
    @SerialName("archive") val archive: String? = null,
    @SerialName("archiveExport") val archiveExport: String? = null,
)
