/*
 * Holds a decoded feature-flag reply: success flag, optional error code and text, and app theme.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlagsResponse(
    val success: Boolean,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("error_text") val errorText: String? = null,
    @SerialName("app_theme") val appTheme: String? = null
)
