package ru.dalravel.intercom.feature.home.screens.home

import ru.dalravel.intercom.feature.home.model.OpenChatEvent

/**
 * Handles a chat action: "open-modal" opens the chat as a modal, "open-chat" fetches the
 * user config first and then opens the chat. Any failure falls back to the modal.
 */
class HomeViewModelChatConfigLambda(
    private val chatAction: String,
    private val model: HomeViewModel,
    private val phone: String,
    private val formattedPhone: String
) {
    suspend operator fun invoke() {
        try {
            // Any action other than these two sends no event at all.
            when (chatAction) {
                "open-modal" ->
                    model._eventOpenChat.send(OpenChatEvent(false, phone, formattedPhone))
                "open-chat" -> {
                    // The config is fetched before the event, so the chat opens only after it
                    // loads. If the fetch throws, the catch opens the modal instead.
                    model.userInteractor.fetchUserConfig()
                    model._eventOpenChat.send(OpenChatEvent(true, phone, formattedPhone))
                }
            }
        } catch (e: Exception) {
            model._eventOpenChat.send(OpenChatEvent(false, phone, formattedPhone))
        }
    }
}
