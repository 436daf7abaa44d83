/*
 * Decodes a latest-version response from JSON, mapping snake_case keys to camel-case properties.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any absent key still decodes without error.
 */
@Serializable
data class LatestVersionResponse(
    val success: Boolean? = null,
    @SerialName("last_version") val lastVersion: String? = null,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("error_text") val errorText: String? = null
)
