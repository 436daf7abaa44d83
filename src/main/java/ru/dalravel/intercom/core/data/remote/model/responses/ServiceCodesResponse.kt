/*
 * Decodes a gate list pairing each gate id with its door code's last update time; a missing
 * success field reads as false and a missing gate list as null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceCodesResponse(
    val success: Boolean? = false,
    val gates: List<ServiceCodes>? = null
) {
    /**
     * Each entry needs a gate_id, while a missing update time decodes as null.
     */
    @Serializable
    data class ServiceCodes(
        @SerialName("gate_id")
        val gateId: Int,
        @SerialName("door_code_updated_at")
        val doorCodeUpdatedAt: Long? = null
    )
}
