/*
 * Reads the JSON success flag into isSuccess, which stays null when the field is missing.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    @SerialName("success")
    val isSuccess: Boolean? = null
)
