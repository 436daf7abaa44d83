/*
 * Serializable response body whose optional image string defaults to null when missing.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class PassImageResponse(
    val image: String? = null,
)
