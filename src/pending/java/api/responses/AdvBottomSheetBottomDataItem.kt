/*
 * Five optional color strings for a bottom sheet's background, title, description and button;
 * absent keys leave them null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetBottomDataItem (
    val backgroundColor: String? = null,
    val buttonTextColor: String? = null,
    val titleColor: String? = null,
    val descriptionColor: String? = null,
    val buttonBackgroundColor: String? = null
)
