/*
 * Kotlinx-serialized gate-open request body: a nullable gate_id plus a nested data object.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenGateRequest(
    @SerialName("gate_id") val gateId: Int?,
    val data: OpenGateData
) {
    /**
     * Nested payload: screenId is sent as screen_id, and callId is sent as uuid and defaults to
     * null.
     */
    @Serializable
    data class OpenGateData(
        @SerialName("screen_id") val screenId: Int,
        @SerialName("uuid") val callId: String? = null
    )
}
