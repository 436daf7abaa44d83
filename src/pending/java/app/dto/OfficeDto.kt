package app.dto

/**
 * Holds one office's address, coordinates and services, with weekday, Saturday and Sunday hours.
 */
data class OfficeDto(
    val id : Int?,
    val address : String?,
    val latLong : LatLong?,
    val services : List<Services>?,
    val workWeekday : Schedule?,
    val workSaturday : Schedule?,
    val workSunday : Schedule?,
    val name : String?,
    val contacts: List<*>?,
)
