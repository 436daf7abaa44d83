package app.dto

/**
 * Holds opening and closing Int values with their display texts.
 */
data class Schedule (
    val open: Int?,
    val close: Int?,
    val openText: String?,
    val closeText: String?,
)
