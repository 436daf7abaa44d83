/*
 * Models optional bottom-sheet target fields, each null when its JSON key is missing.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetTypeData(
    val url: String? = null,
    val screen: String? = null,
    @SerialName("selected_services")
    val selectedServices: List<Int>? = null
)
