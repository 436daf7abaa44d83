/*
 * Guest record whose phone key must be present but may hold null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Guest(
    val phone: String?
) {
    companion object
}
