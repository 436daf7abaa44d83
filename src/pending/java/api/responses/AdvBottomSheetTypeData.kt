/*
 * Serializable holder for a url, a screen and selected services, all nullable and defaulting to
 * null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetTypeData(
    val url: String? = null,
    val screen: String? = null,
    val selectedServices: List<String>? = null
)
