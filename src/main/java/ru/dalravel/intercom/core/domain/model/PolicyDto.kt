/*
 * Pairs the policy with the user agreement; both strings are required and non-null.
 */
package ru.dalravel.intercom.core.domain.model

data class PolicyDto(
    val policy: String,
    val userAgreement: String
)
