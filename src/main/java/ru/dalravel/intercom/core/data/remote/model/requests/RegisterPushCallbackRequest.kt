/*
 * Serializes a push-callback registration body, sending uuid under the JSON key srid and
 * pushService under push_service.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterPushCallbackRequest(
    @SerialName("srid")
    val uuid: String,
    @SerialName("push_service")
    val pushService: String,
)
