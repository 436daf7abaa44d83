/*
 * Holds a decoded status response, mapping the snake_case keys for the success flag, error code
 * and error text.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null.
 */
@Serializable
data class StatusWithMessageResponse(
    val status: Int? = null,
    @SerialName("success")
    val isSuccess: Boolean? = null,
    @SerialName("error_code")
    val errorCode: Int? = null,
    @SerialName("error_text")
    val errorText: String? = null
)
