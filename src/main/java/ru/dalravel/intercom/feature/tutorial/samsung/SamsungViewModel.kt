/*
 * Supplies the onboarding variant and logs screen events, tagging each with the screen it was
 * opened from.
 */
package ru.dalravel.intercom.feature.tutorial.samsung

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class SamsungViewModel(
    private val logInteractor: LogInteractor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val samsungVariant = savedStateHandle.get<String>("samsungVariant") ?: "home"

    init {
        // Runs once per view model, so recreating the view does not log the opening again.
        reportEvent(144)
    }

    fun reportEvent(buttonId: Int) {
        val from = when (samsungVariant) {
            "home" -> "Главная"
            "profile" -> "Профиль"
            else -> "Главная"
        }
        logInteractor.reportEvent(buttonId, mapOf("from" to from))
    }
}
