package app.dto

/**
 * Holds a button label with optional text and background colours.
 */
data class Button(
    val text: String,
    val textColor: String?,
    val backgroundColor: String?,
)
