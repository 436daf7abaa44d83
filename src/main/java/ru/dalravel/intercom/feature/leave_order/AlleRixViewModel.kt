package ru.dalravel.intercom.feature.leave_order

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequest
import ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequestData
import ru.dalravel.intercom.core.data.remote.model.responses.AlleRixServices
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.navigation.NavGraphDestinations

/**
 * The leave-order form: a name, the subscriber's phone and at least one service, sent as a lead
 * tagged with the screen (and ad) it was opened from.
 */
class AlleRixViewModel(
    savedStateHandle: SavedStateHandle,
    private val userInteractor: UserInteractor,
    authInteractor: AuthInteractor,
    private val logInteractor: LogInteractor,
) : ViewModel() {

    val previousPage: Int? = savedStateHandle["previousPage"]
    private val entityId: Long? = savedStateHandle["entityId"]
    /** The journal's event of the pass the order started from, with its pass type. */
    private val reportEventId: Int? = savedStateHandle["reportEventId"]
    private val reportEventParamValue: String? = savedStateHandle["reportEventParamValue"]
    private val selectedServiceIds: List<Int> = savedStateHandle["selectedServices"] ?: emptyList()

    val name = MutableStateFlow("")

    /** Prefilled with the number the subscriber signed in with, without the country code. */
    val phone = MutableStateFlow(authInteractor.phone?.removePrefix("7")?.formatPhone().orEmpty())
    val services = MutableStateFlow<List<AlleRixServices>?>(null)
    private val checkedServiceIds = MutableStateFlow<Set<Int>>(emptySet())
    val isLoading = MutableStateFlow(false)

    /** A full masked number ("### ###-##-##"), a name and a service. */
    val isSendEnabled = combine(phone, name, checkedServiceIds) { phone, name, ids ->
        phone.length == 13 && name.isNotEmpty() && ids.isNotEmpty()
    }

    private val _events = Channel<UiMessage>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /** The services the form was opened for, and those the server marks as chosen. */
    val selectedServices: List<AlleRixServices>
        get() = services.value.orEmpty().filter { it.id in selectedServiceIds || it.isSelected == true }

    init {
        viewModelScope.launch {
            try {
                services.value = userInteractor.getLeadServices()
            } catch (e: Exception) {
                _events.send(UiMessage.CloseScreen)
            }
        }
    }

    fun onServiceChecked(service: AlleRixServices, isChecked: Boolean) {
        val id = service.id ?: return
        checkedServiceIds.update { if (isChecked) it + id else it - id }
    }

    fun send() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // The event follows the screen the order was started from.
                when (previousPage) {
                    NavGraphDestinations.Dest.eventLog ->
                        logInteractor.reportEvent(reportEventId ?: 64, mapOf("pass_type" to reportEventParamValue))
                    NavGraphDestinations.Dest.videoPlayer -> logInteractor.reportEvent(reportEventId ?: 88)
                    else -> entityId?.let { logInteractor.reportEvent(104, mapOf("adv_id" to it)) }
                }
                userInteractor.sendLead(
                    AlleRixRequest(
                        phone = "7" + phone.value.filter { it.isDigit() },
                        name = name.value,
                        service = checkedServiceIds.value.toList(),
                        data = AlleRixRequestData(previousPage.screenName(), entityId),
                    ),
                )
                _events.send(UiMessage.ShowSuccess)
            } catch (e: Exception) {
                _events.send(UiMessage.ShowError(e.message))
            } finally {
                isLoading.value = false
            }
        }
    }

    private fun Int?.screenName(): String = when (this) {
        NavGraphDestinations.Dest.homeBottomSheet -> "adv_bottom_sheet"
        NavGraphDestinations.Dest.home -> "home"
        NavGraphDestinations.Dest.eventLog -> "pass_log"
        NavGraphDestinations.Dest.videoPlayer -> "player"
        else -> "unknown"
    }

    private fun String.formatPhone(): String =
        if (length == 10) "${substring(0, 3)} ${substring(3, 6)}-${substring(6, 8)}-${substring(8)}" else this

    sealed interface UiMessage {
        data object ShowSuccess : UiMessage
        data object CloseScreen : UiMessage
        data class ShowError(val message: String?) : UiMessage
    }
}
