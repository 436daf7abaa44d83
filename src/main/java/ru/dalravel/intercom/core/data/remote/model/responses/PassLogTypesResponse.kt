/*
 * Holds the decoded server reply listing pass log types, where each type carries its display name,
 * preview duration, banner flag and empty-list message.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a reply without "success" or "data" still decodes.
 */
@Serializable
data class PassLogTypesResponse(
    @SerialName("success")
    val isSuccess: Boolean? = null,
    @SerialName("data")
    val types: List<Type>? = null
) {
    /**
     * Defaults fill absent keys; for example, an entry without "type" becomes "all" with a preview
     * duration of 30.
     */
    @Serializable
    data class Type(
        val type: String = "all",
        val name: String = "Все",
        @SerialName("preview_duration")
        val previewDuration: Long = 30,
        @SerialName("has_banner")
        val hasBanner: Boolean = false,
        @SerialName("empty_message")
        val emptyMessage: String = ""
    )
}
