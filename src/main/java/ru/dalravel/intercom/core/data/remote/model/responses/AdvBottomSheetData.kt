/*
 * Holds the decoded bottom-sheet payload as a kotlinx.serialization data class; @SerialName maps
 * snake_case JSON keys onto camelCase properties.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first six properties have no default and must be present, while the remaining seven default
 * to null, so their keys may be left out of the input.
 */
@Serializable
data class AdvBottomSheetData(
    val id: Long,
    @SerialName("is_read")
    val isRead: Boolean,
    @SerialName("end_date")
    val endDate: Long,
    val title: String,
    val description: String,
    @SerialName("button_text")
    val buttonText: String,
    val type: String? = null,
    @SerialName("type_data")
    val typeData: AdvBottomSheetTypeData? = null,
    @SerialName("title_align")
    val titleAlign: String? = null,
    @SerialName("description_align")
    val descriptionAlign: String? = null,
    val image: String? = null,
    val icon: String? = null,
    @SerialName("bottom_data")
    val bottomData: AdvBottomSheetBottomData? = null
)
