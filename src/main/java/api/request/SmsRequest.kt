/*
 * Serializable request body carrying a phone number, a code and device details, each of which may
 * be null.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class SmsRequest(
    val phone: String?,
    val code: String?,
    val deviceOS: Int?,
    val deviceCode: String?
) {
    companion object
}
