/*
 * Serializable payload; the nullable login property is written under the key registration_token.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationAdditionalApartmentRequest(
    @SerialName(value = "registration_token") val login: String?,
)
