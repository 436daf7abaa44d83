/*
 * Serializable request body with a required, non-null string id and type.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
data class PassLogDeleteRequest(
    val id: String,
    val type: String,
)
