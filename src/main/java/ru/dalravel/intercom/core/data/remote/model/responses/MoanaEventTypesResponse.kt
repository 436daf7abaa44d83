/*
 * Decodes an event-types JSON reply with kotlinx.serialization into a success flag and a list read
 * from the "data" key, with several JSON keys mapped onto differently named properties.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MoanaEventTypesResponse(
    val success: Boolean,
    @SerialName("data")
    val types: List<Type>
) {

    /**
     * Only "object" and "name" must be present; missing color and icon keys decode to null through
     * their defaults.
     */
    @Serializable
    data class Type(
        @SerialName("object")
        val type: String,
        val name: String,
        @SerialName("color")
        val timelineColorLight: String? = null,
        @SerialName("color_dark")
        val timelineColorDark: String? = null,
        @SerialName("single_icon")
        val svgIcon: String? = null,
        @SerialName("multiple_icon")
        val svgIconMultiple: String? = null
    )
}
