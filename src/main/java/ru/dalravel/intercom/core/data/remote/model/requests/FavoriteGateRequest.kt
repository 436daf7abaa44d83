/*
 * Serializable request body that sets whether one gate is a favorite.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, and they are sent under the snake_case keys gate_id and is_favorite.
 */
@Serializable
data class FavoriteGateRequest(
    @SerialName("gate_id") val gateId: Int?,
    @SerialName("is_favorite") val isFavorite: Boolean?
)
