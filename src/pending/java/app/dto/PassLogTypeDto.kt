package app.dto

/**
 * Describes a pass log type: preview duration, banner flag, empty message.
 */
data class PassLogTypeDto(
    val type: String,
    val name: String,
    val previewDuration: Long,
    val hasBanner: Boolean,
    val emptyMessage: String,
)
