/*
 * Models a pass-log JSON response for kotlinx.serialization, with a success flag and a "data" list
 * of items; every property has a default, so keys missing from the JSON decode to null or the
 * default value.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class PassLogResponse(
  @SerialName("success") val isSuccess: Boolean? = null,
  @SerialName("data") val passLogItems: List<Item>? = null,
) {
  /**
   * The id is a JsonPrimitive, so it can hold either a JSON number or a string. When the flags are
   * missing, an item counts as stream-unavailable and as not downloadable or removable.
   */
  @Serializable
  data class Item(
    @SerialName("id") val id: JsonPrimitive? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("time") val time: Long? = null,
    @SerialName("intercom_id") val intercomId: Int? = null,
    @SerialName("apartment_id") val apartmentId: Int? = null,
    @SerialName("snapshot") val snapshot: String? = null,
    @SerialName("is_blurred") val isStreamUnavailable: Boolean = true,
    @SerialName("can_download") val isDownloadAvailable: Boolean = false,
    @SerialName("can_delete") val isRemoveAvailable: Boolean = false,
  )
}
