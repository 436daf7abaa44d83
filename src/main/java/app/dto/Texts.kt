/*
 * Groups optional display strings with optional CommentPlaceholder and Buttons values; every field
 * may be null.
 */
package app.dto

data class Texts(
    val headerText: String?,
    val ratingTitle: String?,
    val improvementQuestion: String?,
    val commentTitle: String?,
    val commentPlaceholder: CommentPlaceholder?,
    val buttons: Buttons?
)
