/*
 * Serializable version-check result; every field defaults to null when omitted.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class LatestVersionResponse(
    val success: Boolean? = null,
    val lastVersion: String? = null,
    val errorCode: Int? = null,
    val errorText: String? = null
)
