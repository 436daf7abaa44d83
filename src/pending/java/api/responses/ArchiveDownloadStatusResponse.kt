/*
 * Holds a url and loading value, serialized through ArchiveDownloadStatusResponseSerializer.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = ArchiveDownloadStatusResponseSerializer::class)
data class ArchiveDownloadStatusResponse(
    val url: String,
    val loading: Double
)
