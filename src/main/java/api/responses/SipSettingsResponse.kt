package api.responses

import kotlinx.serialization.Serializable

/**
 * All three fields are optional and default to null.
 */
@Serializable
data class SipSettingsResponse (
    val login: String? = null,
    val password: String? = null,
    val regExpire: Int? = null
)
