package app.dto

/**
 * Holds optional placeholder texts for optional and required comment fields.
 */
data class CommentPlaceholder(
    val optional: String?,
    val required: String?,
)
