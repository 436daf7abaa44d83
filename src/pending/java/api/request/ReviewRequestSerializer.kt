/*
 * Serializable review: grade goes out as rating, tag as tags; comment and tags default to null.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewRequest(
    @SerialName(value = "rating") val grade: Int,
    val comment: String? = null,
    @SerialName(value = "tags") val tag: List<String>? = null,
)
