/*
 * Holds one apartment decoded from JSON, with keys renamed to the property names. id and address
 * have no default, while the other five default to null when their keys are absent.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Apartment(
    @SerialName("id") val id: Int?,
    @SerialName("single_address") val address: String?,
    @SerialName("flat_sip_login") val sipLogin: String? = null,
    @SerialName("gate_code") val doorCode: Int? = null,
    @SerialName("gate_code_updated_at") val doorCodeUpdatedAt: Long? = null,
    @SerialName("building_id") val hallwayId: Int? = null,
    @SerialName("services") val services: List<Service>? = null
)
