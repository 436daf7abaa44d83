package ru.dalravel.intercom.feature.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

/**
 * Log in by phone: the number typed with its mask ("900 123-45-67") gets an SMS code.
 */
class LoginViewModel(
    private val interactor: AuthInteractor,
    private val logInteractor: LogInteractor,
    featureFlagsInteractor: FeatureFlagsInteractor,
) : ViewModel() {

    sealed interface Event {
        data object NavigateToVerify : Event
        /** message names a string resource. */
        data class ShowMessage(val message: String) : Event
    }

    /** The phone as typed, with its mask. */
    val inputText = MutableLiveData("")
    val isLoading = MutableLiveData(false)
    val themeFlow: StateFlow<AppTheme?> =
        featureFlagsInteractor.getAppThemeFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val events = Channel<Event>(Channel.BUFFERED)
    val eventFlow: Flow<Event> = events.receiveAsFlow()

    /**
     * Only a complete number starting with 9 is sent, as 7 and its ten digits.
     */
    fun onLogInClick() {
        val text = inputText.value.orEmpty()
        if (text.length != PHONE_MASK_LENGTH || text[0] != '9') return
        val phone = "7" + text.replace(Regex("[^0-9]"), "")
        isLoading.value = true
        viewModelScope.launch {
            try {
                interactor.sendSms(phone)
                events.send(Event.NavigateToVerify)
            } catch (e: Exception) {
                val status = (e as? ResponseException)?.response?.status?.value
                events.send(Event.ShowMessage(if (status == 429) "too_many_requests" else "something_went_wrong"))
            } finally {
                isLoading.value = false
            }
        }
    }

    fun reportEvent(buttonId: Int) = logInteractor.reportEvent(buttonId)

    companion object {
        /** "### ###-##-##" */
        const val PHONE_MASK_LENGTH = 13
    }
}
