/*
 * Reads from saved state which screen opened the onboarding, defaulting to home. On creation it
 * logs event 144, tagged with a "from" label derived from that source.
 */
package onboarding.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.intercom.sync.Navigator

class SamsungOnboardingViewModel(
    handle: SavedStateHandle, val analytics: Navigator
): ViewModel() {

    companion object {
        const val SOURCE_PROFILE = "profile"
        const val SOURCE_HOME = "home"
    }

    val source: String = handle.get<String>("samsungVariant") ?: SOURCE_HOME

    init {
        logEvent(144)
    }

    fun logEvent(eventId: Int) {
        // Any source other than SOURCE_PROFILE, including unknown strings, gets the "Главная"
        // label.
        val from = when (source) {
            SOURCE_PROFILE -> "Профиль"
            else -> "Главная"
        }
        analytics.trackEvent(eventId, mapOf("from" to from))
    }
}
