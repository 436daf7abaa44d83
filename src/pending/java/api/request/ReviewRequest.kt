/*
 * Review payload; grade is required, comment and tag default to null when absent.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewRequest(
    @SerialName("grade")
    val grade: Int,

    @SerialName("comment")
    val comment: String? = null,

    @SerialName("tag")
    val tag: List<String>? = null
)
