/*
 * Serializes a one-field body whose nullable login property is written to JSON as
 * registration_token.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegistrationAdditionalApartmentRequest(
    @SerialName("registration_token")
    val login: String?,
)
