/*
 * Decodes one set of color strings from JSON, mapping snake_case keys onto these properties.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a partial or empty JSON object still decodes.
 */
@Serializable
data class AdvBottomSheetBottomDataItem(
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("button_text_color")
    val buttonTextColor: String? = null,
    @SerialName("title_color")
    val titleColor: String? = null,
    @SerialName("description_color")
    val descriptionColor: String? = null,
    @SerialName("button_background_color")
    val buttonBackgroundColor: String? = null,
)
