/*
 * Holds the image string from a JSON response, which is null when the key is absent.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PassImageResponse (@SerialName("image") val image: String? = null)
