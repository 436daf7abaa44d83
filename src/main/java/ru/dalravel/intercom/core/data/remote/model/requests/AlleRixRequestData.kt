package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nested under the data key of AlleRixRequest; both fields may be null.
 */
@Serializable
@SerialName("ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequestData")
data class AlleRixRequestData(
    @SerialName("entity_screen")
    val entityScreen: String?,
    @SerialName("entity_id")
    val entityId: Long?
)
