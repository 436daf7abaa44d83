package ru.dalravel.intercom.feature.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.BuildConfig
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.SignOutInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.core.resources.IntercomPhoneNumberUtils

/**
 * The profile tab: the subscriber's phone and addresses, the app's latest version, and sign-out.
 */
class ProfileViewModel(
    private val interactor: UserInteractor,
    authInteractor: AuthInteractor,
    private val pushInteractor: PushInteractor,
    private val useCase: SignOutInteractor,
    private val logInteractor: LogInteractor,
    buildingInteractor: BuildingInteractor,
) : ViewModel() {

    val phone: String = authInteractor.phone?.let(IntercomPhoneNumberUtils::formatPhoneNumber).orEmpty()

    val addresses = buildingInteractor.buildingsFlow.map { buildings -> buildings.mapNotNull { it.address } }

    private val _latestVersion = MutableStateFlow<String?>(null)
    val latestVersion = _latestVersion.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /** The test environment is offered in debug builds, or once the endpoint has been changed. */
    val isTestEnvAvailable: Boolean = BuildConfig.DEBUG || interactor.getApiEndpoint() != interactor.getDefaultEndpoint()

    private val _events = Channel<Event>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    init {
        viewModelScope.launch {
            _latestVersion.value = runCatching { interactor.getLatestVersion() }.getOrNull()
        }
    }

    fun reportEvent(buttonId: Int) = logInteractor.reportEvent(buttonId)

    /**
     * Support's chat row, as home handles it: "open-chat" opens the chat once the user's config is
     * fetched; "open-modal", or a failed fetch, offers support's phone instead.
     */
    fun openChat(phone: String, formattedPhone: String, chatAction: String?) {
        viewModelScope.launch {
            _events.send(
                when {
                    chatAction == "open-chat" && runCatching { interactor.fetchUserConfig() }.isSuccess ->
                        Event.Navigate(NavGraphDestinations.Action.toChat)
                    chatAction == "open-chat" || chatAction == "open-modal" -> Event.ShowChatAlert(phone, formattedPhone)
                    else -> return@launch
                }
            )
        }
    }

    /** Forgets the push token and the subscriber's data on this device, then goes to log in. */
    fun signOut(context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            runCatching { pushInteractor.deletePushToken(context) }
            try {
                useCase.signOut()
                _events.send(Event.Navigate(NavGraphDestinations.Action.toLogIn))
            } catch (e: Exception) {
                _events.send(Event.ShowMessage(e.message))
            } finally {
                _isLoading.value = false
            }
        }
    }
}
