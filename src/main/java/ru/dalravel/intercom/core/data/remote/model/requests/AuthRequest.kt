/*
 * Serializable model of a nullable phone and device code, the latter keyed as device_code.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthRequest(
    val phone: String?,
    @SerialName("device_code") val deviceCode: String?
)
