/*
 * Holds a nullable phone and device code; phone keeps its property name as its key.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SetDoNotDisturbRequestSerializer::class)
internal data class SetDoNotDisturbRequest(
    val phone: String?,
    @SerialName("device_code")
    val deviceCode: String?
)
