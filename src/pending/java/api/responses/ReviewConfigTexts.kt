/*
 * Serializable holder of six nullable fields, none with a default value.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigTexts(
    val headerText: String?,
    val ratingTitle: String?,
    val improvementQuestion: String?,
    val commentTitle: String?,
    val commentPlaceholder: ReviewConfigCommentPlaceholder?,
    val buttons: ReviewConfigButtons?,
)
