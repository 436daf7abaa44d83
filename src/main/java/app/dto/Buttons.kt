package app.dto

/**
 * Holds optional labels for the submit, next and cancel buttons.
 */
data class Buttons(
    val submit: String?,
    val next: String?,
    val cancel: String?,
)
