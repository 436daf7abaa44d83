/*
 * Describes one office with its address, coordinates, services, contacts and three schedules; only
 * id must be passed, and every other field defaults to null.
 */
package ru.dalravel.intercom.core.domain.model

data class OfficeDto(
    val id: Int?,
    val address: String? = null,
    val latLong: LatLong? = null,
    val services: List<Services>? = null,
    var workWeekday: Schedule? = null,
    var workSaturday: Schedule? = null,
    var workSunday: Schedule? = null,
    val name: String? = null,
    val contacts: List<Contacts>? = null
) {
    data class LatLong(
        val lat: Double? = null,
        val long: Double? = null
    )

    data class Services(
        val id: Int? = null,
        val name: String? = null
    )

    /**
     * Open and close come as both numbers and text in separate fields, and nothing here keeps the
     * two forms consistent.
     */
    data class Schedule(
        val open: Int? = null,
        val close: Int? = null,
        val openText: String? = null,
        val closeText: String? = null
    )

    data class Contacts(
        val name: String? = null,
        val phone: String? = null
    )
}
