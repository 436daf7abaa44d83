/*
 * Serializable optional coordinates, each null when missing from input.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LatLong(
    val lat: Double? = null,
    @SerialName("long") val longitude: Double? = null
) {
    /**
     * Labels longitude by its JSON key, long.
     */
    override fun toString(): String = "LatLong(lat=$lat, long=$longitude)"
}
