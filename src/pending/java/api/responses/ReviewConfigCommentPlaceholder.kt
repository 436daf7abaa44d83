/*
 * Two nullable placeholder strings, optional and required, encoded by
 * ReviewConfigCommentPlaceholderSerializer.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable(with = ReviewConfigCommentPlaceholderSerializer::class)
data class ReviewConfigCommentPlaceholder(
    val optional: String?,
    val required: String?
)
