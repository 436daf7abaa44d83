/*
 * Reads the user config and token from prefs once, at construction, and exposes both as
 * properties.
 */
package ru.dalravel.intercom.feature.chat

import androidx.lifecycle.ViewModel

import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

class ChatViewModel(
    prefs : UserPrefsSource
) : ViewModel() {

    val userConfig = prefs.getUserConfig()
    val token = prefs.getToken()

}
