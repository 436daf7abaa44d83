/*
 * Serializable request body that marks a stream, given by its string, as a favorite or not.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the gate request, both fields here are required and non-null.
 */
@Serializable
data class FavoriteStreamRequest(
    val stream: String,
    @SerialName("is_favorite") val isFavorite: Boolean
)
