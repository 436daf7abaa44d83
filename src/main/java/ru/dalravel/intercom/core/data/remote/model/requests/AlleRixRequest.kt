/*
 * Carries a phone, name, integer service list and optional nested data, serializable with
 * kotlinx.serialization.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under the default Json configuration every field, even the
 * nullable data, must be present when decoding.
 */
@Serializable
data class AlleRixRequest(
    val phone: String,
    val name: String,
    val service: List<Int>,
    val data: AlleRixRequestData?,
)
