/*
 * Feature flag response: success is required; error fields and appTheme default to null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlagsResponse(
    val success: Boolean,
    val errorCode: Int? = null,
    val errorText: String? = null,
    val appTheme: String? = null,
) {
    companion object
}
