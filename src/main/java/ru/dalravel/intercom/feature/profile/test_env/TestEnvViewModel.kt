/*
 * Exposes endpoint and tooltip settings to the test-environment screen by passing reads and writes
 * straight to the injected interactors, and keeps no state of its own.
 */
package ru.dalravel.intercom.feature.profile.test_env

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor

class TestEnvViewModel(
    private val userInteractor: UserInteractor,
    private val configInteractor: ConfigInteractor,
    private val pushInteractor: PushInteractor,
) : ViewModel() {

    val apiEndpointFlow: StateFlow<String> = userInteractor.apiEndpointStateFlow
    /**
     * Nothing is cached here: each get and set goes straight to UserInteractor.
     */
    var apiEndpoint: String
        get() = userInteractor.getApiEndpoint()
        set(value) = userInteractor.setApiEndpoint(value)

    val defaultEndpoint: String
        get() = userInteractor.getDefaultEndpoint()

    fun resetTooltips() {
        // Marks every Tooltips entry as unseen and clears the onboarding flag, so all hints can
        // show again.
        ConfigInteractor.Tooltips.entries.forEach { configInteractor.setTooltipSeen(it, false) }
        userInteractor.setSamsungOnboardingShown(false)
    }

    fun deletePushToken(context: Context?) {
        // Runs in viewModelScope, so the deletion is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            pushInteractor.deletePushToken(context)
        }
    }
}
