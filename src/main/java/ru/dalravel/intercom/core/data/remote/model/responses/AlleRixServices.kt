/*
 * Decoded service entry; a missing is_selected key yields false, while an explicit null stays
 * null.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlleRixServices(
    val id: Int?,
    val name: String?,
    @SerialName("is_selected") val isSelected: Boolean? = false
)
