/*
 * With no default values, kotlinx.serialization treats every property as required, though each
 * value may still be null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigData(
    val ratingEnabled: Boolean?,
    val counterThreshold: Int?,
    val randomizerEnabled: Boolean?,
    val requireComment: Boolean?,
    val ratingAvailable: Boolean?,
    val texts: ReviewConfigTexts?,
) {
    companion object {
    }
}
