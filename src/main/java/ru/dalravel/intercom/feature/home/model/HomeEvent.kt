/*
 * Home screen events as a sealed hierarchy, so an exhaustive when covers confetti and each screen
 * to open.
 */
package ru.dalravel.intercom.feature.home.model

sealed class HomeEvent {
    data object ShowConfetti : HomeEvent()

    data class OpenTrialScreen(
        val id: Int = 0,
        val screen: String,
        val daysCount: Int? = 0
    ) : HomeEvent()

    /**
     * Without an argument, screenType is "newUserScreen".
     */
    data class OpenWelcomeScreen(
        val screenType: String = "newUserScreen"
    ) : HomeEvent()

    data object OpenSamsungOnboarding : HomeEvent()
}
