/*
 * Carries a titled list of support contacts together with an error flag.
 */
package ru.dalravel.intercom.core.domain.model

data class SupportContactDto(
    val title: String,
    val contacts: List<Item>,
    val isError: Boolean
) {
    /**
     * All item fields are nullable.
     */
    data class Item(
        val type: Type?,
        val description: String?,
        val value: String?,
        val isEnabled: Boolean?
    )

    enum class Type {TELEGRAM, CALL_PHONE, CHAT}
}
