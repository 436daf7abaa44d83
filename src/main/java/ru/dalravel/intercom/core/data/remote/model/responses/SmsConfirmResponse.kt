/*
 * Reads access_token from JSON into token, which stays null when the field is missing.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmsConfirmResponse(
    @SerialName("access_token")
    val token: String? = null
)
