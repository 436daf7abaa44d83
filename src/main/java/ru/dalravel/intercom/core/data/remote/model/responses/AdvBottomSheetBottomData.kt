/*
 * Pairs optional light and dark variants; keys absent from JSON decode as null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class AdvBottomSheetBottomData(
    val light: AdvBottomSheetBottomDataItem? = null,
    val dark: AdvBottomSheetBottomDataItem? = null,
)
