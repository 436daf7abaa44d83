package app.dto

/**
 * All fields are nullable; selectedServices reuses the Services type.
 */
data class Data(
    val url: String?,
    val screen: String?,
    val selectedServices: List<Services>?,
)
