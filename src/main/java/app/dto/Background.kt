/*
 * Holds a background colour string, or null when none is set.
 */
package app.dto

data class Background (
    val color: String?,
)
