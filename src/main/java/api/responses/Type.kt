/*
 * Pairs required type and name strings with optional timeline colour and icon strings that decode
 * as null when absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Type(
    val type: String,
    val name: String,
    val timelineColorLight: String? = null,
    val timelineColorDark: String? = null,
    val svgIcon: String? = null,
    val svgIconMultiple: String? = null,
) {
    companion object {
    }
}
