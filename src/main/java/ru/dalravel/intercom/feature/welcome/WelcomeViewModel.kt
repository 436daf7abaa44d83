/*
 * Reads the screen type from saved state and, when asked, stores through the user interactor that
 * the welcome or update screen was shown.
 */
package ru.dalravel.intercom.feature.welcome

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.UserInteractor

internal class WelcomeViewModel(
    private val userInteractor: UserInteractor,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null when the "screenType" key is absent.
     */
    val screenType = handle.get<String>("screenType")

    fun setNewUserScreenShown() {
        viewModelScope.launch {
            userInteractor.setWelcomeScreenShown(true)
        }
    }

    fun setUpdateScreenShown() {
        viewModelScope.launch {
            userInteractor.setUpdateTipShown()
        }
    }
}
