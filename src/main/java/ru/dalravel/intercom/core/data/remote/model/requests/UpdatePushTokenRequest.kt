/*
 * Serializable request body with nullable push service and push token, sent under snake_case JSON
 * keys via SerialName.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePushTokenRequest(
    @SerialName("push_service")
    val pushService: String?,
    @SerialName("push_token")
    val pushToken: String?,
)
