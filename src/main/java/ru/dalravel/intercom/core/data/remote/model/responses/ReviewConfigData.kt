/*
 * Holds review settings decoded from JSON, with every field nullable so an explicit JSON null is
 * accepted for any setting.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigData(
    @SerialName("rating_enabled")     val ratingEnabled: Boolean?,
    @SerialName("counter_threshold")  val counterThreshold: Int?,
    @SerialName("randomizer_enabled") val randomizerEnabled: Boolean?,
    @SerialName("require_comment")    val requireComment: Boolean?,
    @SerialName("rating_available")   val ratingAvailable: Boolean?,
    val texts: ReviewConfigTexts?
)
