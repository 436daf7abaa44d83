/*
 * Holds an optional numeric id and address string, both null by default.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Building(
    val id: Int? = null,
    val buildingAddress: String? = null,
) {
    companion object {
    }
}
