/*
 * Models a decoded response as a success flag plus an optional payload read from the "data" key,
 * which is null when that key is absent.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetResponse(
    val success: Boolean,
    @SerialName("data")
    val advData: AdvBottomSheetData? = null,
)
