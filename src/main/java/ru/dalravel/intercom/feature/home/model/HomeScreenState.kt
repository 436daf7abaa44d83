package ru.dalravel.intercom.feature.home.model

import ru.dalravel.intercom.core.domain.model.TrialDto

/**
 * What the home screen shows: a first load, a failed load with nothing to show, a subscriber with
 * no address yet, or the addresses.
 */
sealed class HomeScreenState {
    data object Loading : HomeScreenState()
    data object Error : HomeScreenState()
    data object NewUser : HomeScreenState()
    data class OldUser(
        val isTutorialBannerVisibility: Boolean,
        val trialStatus: TrialDto?,
        val data: HomeDataState,
    ) : HomeScreenState()
}
