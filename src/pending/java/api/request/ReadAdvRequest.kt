/*
 * Request body with one id that may be null, serialized by ReadAdvRequestSerializer.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable(with = ReadAdvRequestSerializer::class)
data class ReadAdvRequest(
    val id: Long?
) {
    companion object
}
