/*
 * Decodes a support-contacts response with kotlinx.serialization: a required title plus a list of
 * contact items.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportContactsResponse(
    val success: Boolean?,
    val title: String,
    val data: List<Item>
) {
    /**
     * Each field here accepts JSON null, and the key is_enabled fills isEnabled.
     */
    @Serializable
    data class Item(
        val name: String?,
        val description: String?,
        val value: String?,
        @SerialName("is_enabled") val isEnabled: Boolean?
    )
}
