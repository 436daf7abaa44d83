/*
 * Request body that marks a stream as favorite or not, serialized by
 * FavoriteStreamRequestSerializer.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable(with = FavoriteStreamRequestSerializer::class)
data class FavoriteStreamRequest(
    val stream: String,
    val isFavorite: Boolean
) {
    companion object
}
