/*
 * Holds SIP login, password and registration expiry, read from sip_login, sip_password and
 * reg_expire_time; each stays null when absent.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SipSettingsResponse (
    @SerialName("sip_login")
    val login: String? = null,
    @SerialName("sip_password")
    val password: String? = null,
    @SerialName("reg_expire_time")
    val regExpire: Int? = null
)
