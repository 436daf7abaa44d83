/*
 * Request body that pairs an optional source with a required location, serialized by
 * ArchiveDownloadStatusRequestSerializer.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable(with = ArchiveDownloadStatusRequestSerializer::class)
data class ArchiveDownloadStatusRequest(
    val source: String?,
    val location: String
) {
    companion object
}
