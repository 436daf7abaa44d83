/*
 * Holds optional light and dark items, both null when absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetBottomData(
    val light: AdvBottomSheetBottomDataItem? = null,
    val dark: AdvBottomSheetBottomDataItem? = null
)
