package app.dto

/**
 * All fields are nullable; selectedServices holds service ids.
 */
data class Data(
    val url: String?,
    val screen: String?,
    val selectedServices: List<Int>?,
)
