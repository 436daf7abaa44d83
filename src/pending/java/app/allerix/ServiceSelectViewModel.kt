/*
 * Holds the state for a service selection screen: the profile phone formatted by PHONE_MASK, the
 * chosen service, and a service list loaded once when the view model is created. combinedState
 * merges these three flows into one ServiceListState that is rebuilt whenever any of them emits.
 * The loading flag is raised around the repository call and always cleared in a finally block, so
 * a failed load does not leave it set. One-off events go into a buffered channel, which is exposed
 * as eventFlow through s_2.t.
 */
package app.allerix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.s_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uv.ProfileSource
import vo.j_2
import app.intercom.sync.Logger2
import app.intercom.sync.Navigator
import app.intercom.sync.ProfileSourceImpl
import util.ScreenIds

class ServiceSelectViewModel(
    savedStateHandle: SavedStateHandle,
    repository: Logger2,
    profileSource: ProfileSource,
    navigator: Navigator
) : ViewModel() {
    private val repository: Logger2 = repository
    private val navigator: Navigator = navigator
    private val pendingServiceIds = LinkedHashSet<Int>()

    /**
     * These saved-state arguments are read once at construction, and each one is null when its key
     * is absent.
     */
    private val containerId: Int? = savedStateHandle["containerId"]

    private val previousPage: Int? = savedStateHandle["previousPage"]
    private val selectedServices: List<Service2>? = savedStateHandle["selectedServices"]
    private val reportEventId: Int? = savedStateHandle["reportEventId"]
    private val reportEventParamValue: String? = savedStateHandle["reportEventParamValue"]

    private val _serviceState = MutableStateFlow<Service2?>(null)
    val serviceStateFlow: StateFlow<Service2?> = _serviceState
    /**
     * The value is computed once from the profile at construction, so later profile changes do not
     * reach this flow.
     */
    private val _formattedPhoneState = MutableStateFlow<String?>(
        (profileSource as ProfileSourceImpl).profile.phoneNumber.formatPhoneNumber()
    )
    val formattedPhoneFlow: StateFlow<String?> = _formattedPhoneState
    private val _phoneErrorState = MutableStateFlow<String?>(null)
    val phoneErrorFlow: StateFlow<String?> = _phoneErrorState
    private val _servicesState = MutableStateFlow<List<Service2>>(emptyList())

    private val _isLoadingState = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoadingState

    private val entityId: Long? = savedStateHandle["entityId"]

    /**
     * Events sent before a collector attaches are queued up to the buffer capacity and are not
     * dropped.
     */
    private val _eventChannel = Channel<VerifyEvent>(Channel.BUFFERED)
    val eventFlow: Flow<VerifyEvent> = s_2.t(_eventChannel)
    /**
     * Each source is a StateFlow and always holds a value, so combine emits as soon as it is
     * collected.
     */
    val combinedState = combine(
        formattedPhoneFlow,
        serviceStateFlow,
        _servicesState
    ) { phone: String?, service: Service2?, services: List<Service2> ->
        ServiceListState(
            phone = phone,
            service = service,
            services = services
        )
    }

    init {
        viewModelScope.launch {
            _isLoadingState.value = true
            try {
                _servicesState.value = repository.loadServices()
            } finally {
                _isLoadingState.value = false
            }
        }
    }

    // Applies PHONE_MASK only when the digit count matches the mask's placeholders.
    private fun String?.formatPhoneNumber(): String {
        // A null phone gives an empty string, which has fewer characters than the 10 placeholders
        // and is returned unchanged.
        val digits = if (this != null) j_2.R(1, this) else ""
        val builder = StringBuilder(digits)
        val placeholderCount = PHONE_MASK.count { it == '#' }
        // Any other length skips masking, so the j_2.R result comes back as it is.
        if (digits.length == placeholderCount) {
            for (index in PHONE_MASK.indices) {
                val maskChar = PHONE_MASK[index]
                // Inserting shifts later characters right to line them up with the mask. For
                // example, "9161234567" becomes "916 123-45-67".
                if (maskChar != '#' && maskChar != builder[index]) {
                    builder.insert(index, maskChar)
                }
            }
        }
        return builder.toString()
    }

    companion object {
        const val PHONE_MASK = "### ###-##-##"
    }
}

/**
 * Both player ids map to "player", and null or any unlisted id gives "unknown".
 */
private fun Int?.screenName(): String = when (this) {
    ScreenIds.profile -> "profile"
    ScreenIds.player, ScreenIds.playerSecondary -> "player"
    ScreenIds.home -> "home"
    ScreenIds.passLog -> "pass_log"
    ScreenIds.advBottomSheet -> "adv_bottom_sheet"
    ScreenIds.temporaryAccess -> "temporary_access"
    ScreenIds.trialPeriod -> "trial_period"
    else -> "unknown"
}
