/*
 * Maps a JSON hallway record with an id, a name and an exit flag.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null.
 */
@Serializable
data class Hallway(
    @SerialName("id")
    val id: Int? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("isExit")
    val isExit: Boolean? = null
)
