/*
 * Serializable device metadata whose appVersionCode must be present in decoded input despite its
 * default.
 */
package api.request

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val deviceApiVersion: String?,
    @Required val appVersionCode: String? = "143",
    val sentAt: String?,
)
