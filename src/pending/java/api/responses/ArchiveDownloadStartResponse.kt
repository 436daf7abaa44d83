/*
 * Serializable response whose type and location strings have no defaults.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveDownloadStartResponse(
    val type: String,
    val location: String
)
