/*
 * Data class for three nullable button labels. None has a default, so each key must be present
 * when decoding, although its value may be null.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewConfigButtons(@SerialName("submit") val submit: String?, @SerialName("next") val next: String?, @SerialName("cancel") val cancel: String?) {

   companion object {

		}


}
