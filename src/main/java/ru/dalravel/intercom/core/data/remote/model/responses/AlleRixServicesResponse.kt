package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

/**
 * Wraps a nullable services list; a JSON null value decodes to null here.
 */
@Serializable
data class AlleRixServicesResponse(
    val services: List<AlleRixServices>?
)
