package app.dto

/**
 * Holds text with an optional colour string and alignment string.
 */
data class TextView(
    val text: String,
    val color: String?,
    val alignment: String?,
)
