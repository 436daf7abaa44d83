/*
 * Describes one stream entry decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto camelCase properties.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an absent key decodes without error; isFavorite is read as
 * an Int, not a Boolean.
 */
@Serializable
data class StreamResponse(
    val type: String? = null,
    val name: String? = null,
    val source: String? = null,
    @SerialName("is_favorite") val isFavorite: Int? = null,
    @SerialName("live_source") val live: String? = null,
    @SerialName("snapshot_source") val snapshot: String? = null,
    @SerialName("archive_source") val archive: String? = null,
    @SerialName("archive_export_source") val archiveExport: String? = null
)
