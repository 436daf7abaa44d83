/*
 * Review settings where every field is nullable: several flags, a counter threshold and optional
 * Texts.
 */
package app.dto

data class ReviewConfigDto(
    val ratingEnabled: Boolean?,
    val counterThreshold: Int?,
    val randomizerEnabled: Boolean?,
    val requireComment: Boolean?,
    val ratingAvailable: Boolean?,
    val texts: Texts?
)
