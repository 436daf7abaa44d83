/*
 * Holds an office record decoded with kotlinx.serialization; SerialName maps snake_case keys to
 * camelCase properties. The nested coordinate, service, schedule and contact types are decoded
 * inside the outer object, and their fields default to null, so absent keys decode as null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so every construction must pass it, even as null; the other fields fall
 * back to null.
 */
@Serializable
data class OfficeResponse(
    val id: Int?,
    val address: String? = null,
    @SerialName("lat_long")
    val latLong: LatLong? = null,
    val services: List<Service?>? = null,
    @SerialName("work_weekday")
    val workWeekday: Schedule? = null,
    @SerialName("work_saturday")
    val workSaturday: Schedule? = null,
    @SerialName("work_sunday")
    val workSunday: Schedule? = null,
    val name: String? = null,
    val contacts: List<Contact>? = null
) {
    /**
     * lat and long are nullable separately, so check both before using them as a position.
     */
    @Serializable
    data class LatLong(val lat: Double? = null, val long: Double? = null)

    @Serializable
    data class Service(val id: Int? = null, val name: String? = null)

    /**
     * Each time comes both as a number and as text; nothing here keeps the two consistent.
     */
    @Serializable
    data class Schedule(
        val open: Int? = null,
        val close: Int? = null,
        @SerialName("open_text")
        val openText: String? = null,
        @SerialName("close_text")
        val closeText: String? = null,
    )

    @Serializable
    data class Contact(val name: String? = null, val phone: String? = null)
}
