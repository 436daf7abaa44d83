package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

/**
 * Ответ с конфигурацией отзыва.
 */
@Serializable
data class ReviewConfigResponse(
    val success: Boolean?,
    val data: ReviewConfigData?,
)
