/*
 * Request body for starting an archive download; ArchiveDownloadStartRequestSerializer defines its
 * wire form and renames two fields.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable(with = ArchiveDownloadStartRequestSerializer::class)
data class ArchiveDownloadStartRequest(
    val source: String?,
    val type: String,
    val startTime: String,
    val duration: String
) {
    companion object
}
