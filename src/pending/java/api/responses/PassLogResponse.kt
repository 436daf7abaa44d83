/*
 * Carries a success flag and pass log items, both defaulting to null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class PassLogResponse(
    val isSuccess: Boolean? = null,
    val passLogItems: List<PassLogItem>? = null
)
