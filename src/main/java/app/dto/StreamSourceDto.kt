/*
 * Pairs an optional stream URL with an optional AxxonDto; either or both may be null.
 */
package app.dto

data class StreamSourceDto(
    val streamUrl: String?,
    val axxonDto: AxxonDto?
)
