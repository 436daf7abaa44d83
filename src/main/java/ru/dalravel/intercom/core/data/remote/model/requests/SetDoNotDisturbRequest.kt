/*
 * Serializable request body carrying a nullable phone and device code.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * deviceCode is serialized under the key device_code; phone keeps its own name.
 */
@Serializable
data class SetDoNotDisturbRequest(
    val phone: String?,
    @SerialName("device_code") val deviceCode: String?
)
