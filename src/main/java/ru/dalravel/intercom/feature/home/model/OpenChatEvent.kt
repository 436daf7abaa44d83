package ru.dalravel.intercom.feature.home.model

/**
 * Opens the support chat, or, when it isn't available, tells so with the support phone.
 */
data class OpenChatEvent(
    val isChatAvailable: Boolean,
    val phone: String,
    val formattedPhone: String,
)
