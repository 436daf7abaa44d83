package api.responses

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so every construction must pass it, even as null; the other fields fall
 * back to null.
 */
@Serializable(with = OfficeResponseSerializer::class)
data class OfficeResponse(
    val id: Int?,
    val address: String? = null,
    val latLong: LatLong? = null,
    val services: List<*>? = null,
    val workWeekday: Schedule? = null,
    val workSaturday: Schedule? = null,
    val workSunday: Schedule? = null,
    val name: String? = null,
    val contacts: List<*>? = null
)
