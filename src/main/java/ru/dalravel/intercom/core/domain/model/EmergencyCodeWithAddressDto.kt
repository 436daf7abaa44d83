/*
 * Pairs an emergency code with an address; either may be null.
 */
package ru.dalravel.intercom.core.domain.model

data class EmergencyCodeWithAddressDto(
    val emergencyCode: String?,
    val address: String?
)
