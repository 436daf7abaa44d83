package ru.dalravel.intercom.main

import android.content.Context
import androidx.lifecycle.ViewModel
import app.calllog.DeepLink
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor

/**
 * The activity's view model: who is signed in, the app theme, and the start-up work of a session
 * (feature flags, the push token).
 */
class MainViewModel(
    private val userInteractor: UserInteractor,
    private val pushInteractor: PushInteractor,
    val configInteractor: ConfigInteractor,
    private val featureFlagsInteractor: FeatureFlagsInteractor,
    private val context: Context,
) : ViewModel() {

    val appThemeFlow: StateFlow<AppTheme?> =
        featureFlagsInteractor.getAppThemeFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Deep links the activity has been handed; NavIconDeepLinkTask clears them once one is open. */
    val deepLinks = mutableListOf<DeepLink>()

    val isLoggedIn: Boolean
        get() = !userInteractor.token.isNullOrEmpty()

    init {
        // Both run once per start; a failure leaves the stored theme and token as they were.
        viewModelScope.launch { runCatching { featureFlagsInteractor.fetchFeatureFlags() } }
        if (isLoggedIn) {
            viewModelScope.launch { runCatching { pushInteractor.getAndSendPushToken(context) } }
        }
    }
}
