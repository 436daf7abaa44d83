/*
 * Carries only an optional success flag, which is null when the key is absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val isSuccess: Boolean? = null,
) {
    companion object {
    }
}
