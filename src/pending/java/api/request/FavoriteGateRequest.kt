/*
 * Holds a gate id and favourite flag, both nullable, serialized by FavoriteGateRequestSerializer.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = FavoriteGateRequestSerializer::class)
internal data class FavoriteGateRequest(
    @SerialName("gate_id")
    val gateId: Int?,
    @SerialName("is_favorite")
    val isFavorite: Boolean?
)
