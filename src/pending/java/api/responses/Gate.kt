/*
 * Serializable gate record where only id is non-nullable; properties with defaults, such as the
 * two moana flags set to false, may be absent from decoded input.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Gate(
    val id: Int,
    val name: String?,
    val typeId: Int?,
    val buildings: List<BuildingDto?>?,
    val sipLogin: String? = null,
    val isFavorite: Boolean?,
    val keyReaderId: Int? = null,
    val intercomId: Int? = null,
    val doorCode: Int? = null,
    val doorCodeUpdatedAt: Long? = null,
    val isMuted: Boolean? = null,
    val streamUrl: String? = null,
    val streamUrlMpeg: String? = null,
    val hallways: List<Hallway>? = null,
    val moanaEnabled: Boolean? = false,
    val moanaAnalyticsEnabled: Boolean? = false,
)
