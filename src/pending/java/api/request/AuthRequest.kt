package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Auth request body
 * @param phone - user phone number
 */
@Serializable
@SerialName("ru.dalravel.intercom.core.data.remote.model.requests.AuthRequest")
data class AuthRequest(
    val phone: String?,
    @SerialName("device_code")
    val deviceCode: String?)
