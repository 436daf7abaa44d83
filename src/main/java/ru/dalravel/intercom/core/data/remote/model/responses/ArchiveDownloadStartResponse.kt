/*
 * Holds a kotlinx-serializable response with two required string fields, type and location.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveDownloadStartResponse(
    val type: String,
    val location: String
)
