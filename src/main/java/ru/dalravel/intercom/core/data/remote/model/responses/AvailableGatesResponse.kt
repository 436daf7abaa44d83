/*
 * Describes the JSON shape of a response listing apartments and gates for kotlinx.serialization.
 * It holds top-level success and mute flags, plus lists of apartments and gates with nested
 * buildings, hallways and services. @SerialName maps each snake_case key to its property. A
 * property with a default may be missing from the JSON. A property without one must be present,
 * though most of them accept null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every top-level key is optional, and the gates list may also hold null entries.
 */
@Serializable
data class AvailableGatesResponse(
    @SerialName("success") val isSuccess: Boolean? = null,
    @SerialName("mute") val areMuted: Boolean? = null,
    val apartments: List<Apartment>? = null,
    val gates: List<Gate?>? = null
) {

    /**
     * id and name have no defaults, so both keys are required, though each value may be null.
     */
    @Serializable
    data class Apartment(
        val id: Int?,
        @SerialName("name") val address: String?,
        @SerialName("sip_login") val sipLogin: String? = null,
        @SerialName("door_code") val doorCode: Int? = null,
        @SerialName("door_code_updated_at") val doorCodeUpdatedAt: Long? = null,
        @SerialName("hallway_id") val hallwayId: Int? = null,
        val services: List<Service>? = null,
    )

    @Serializable
    data class Building(
        @SerialName("building_id") val id: Int? = null,
        @SerialName("building_address") val buildingAddress: String? = null
    )

    /**
     * The gate_id key must be present and non-null because id is a non-null Int. Missing moana
     * flags decode as false rather than null, unlike the other optional fields.
     */
    @Serializable
    data class Gate(
        @SerialName("gate_id") val id: Int,
        @SerialName("gate_name") val name: String?,
        @SerialName("gate_type_id") val typeId: Int?,
        val buildings: List<Building?>?,
        @SerialName("sip_login") val sipLogin: String? = null,
        @SerialName("is_favorite") val isFavorite: Boolean?,
        @SerialName("keyreader_id") val keyReaderId: Int? = null,
        @SerialName("intercom_id") val intercomId: Int? = null,
        @SerialName("door_code") val doorCode: Int? = null,
        @SerialName("door_code_updated_at") val doorCodeUpdatedAt: Long? = null,
        @SerialName("mute") val isMuted: Boolean? = null,
        @SerialName("stream_url") val streamUrl: String? = null,
        @SerialName("stream_url_mpeg") val streamUrlMpeg: String? = null,
        val hallways: List<Hallway>? = null,
        @SerialName("moana_enabled") val moanaEnabled: Boolean? = false,
        @SerialName("moana_analytics_enabled") val moanaAnalyticsEnabled: Boolean? = false,
    )

    @Serializable
    data class Hallway(
        @SerialName("hallway_id") val id: Int? = null,
        @SerialName("hallway_name") val name: String? = null,
        @SerialName("is_exit") val isExit: Boolean? = null,
    )

    @Serializable
    data class Service(
        val id: Int? = null,
        val name: String? = null,
        val active: Boolean? = null
    )
}
