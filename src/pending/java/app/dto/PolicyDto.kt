package app.dto

/**
 * Holds the policy text and the user agreement text together.
 */
data class PolicyDto(
    val policy: String,
    val userAgreement: String,
)
