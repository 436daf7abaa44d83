/*
 * Decodes two nullable URLs from JSON, reading the second from the user_agreement_url key.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolicyResponse(
    val url: String?,
    @SerialName("user_agreement_url")
    val userAgreementUrl: String?
)
