/*
 * Emergency code and address, both nullable strings, compared by value.
 */
package app.dto

data class EmergencyCodeWithAddressDto(val emergencyCode: String?, val address: String?)
