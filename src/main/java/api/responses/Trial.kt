/*
 * Serializable trial status whose fields fall back to null, false or zero when absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Trial(
    val id: Int? = null,
    val isAvailable: Boolean? = false,
    val isActive: Boolean? = false,
    val expireDays: Int? = 0,
)
