/*
 * Backs a screen that grants another person access to an apartment, either through a QR code or
 * through an SMS verification code. The chosen apartment and the typed phone number live in state
 * flows. These are combined with the apartment list and an externally set invite count to build
 * the list shown on screen and to enable the two continue buttons. Actions run in the view model
 * scope and report their results as one-off events over two buffered channels, one for QR and one
 * for SMS. A guest list refresh starts on creation, and onCleared stops the countdown timer and
 * the repeating update job.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access

import android.os.CountDownTimer
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class GrantAccessViewModel(
    private val familyAccessInteractor: FamilyAccessInteractor,
    private val authInteractor: AuthInteractor,
    private val logInteractor: LogInteractor
) : ViewModel() {

    /**
     * A buffered channel lets sends complete while nothing collects, and receiveAsFlow hands each
     * event to a single collector only once.
     */
    private val _qrEvents = Channel<QrEvent>(Channel.BUFFERED)
    val qrEvents = _qrEvents.receiveAsFlow()

    private val _smsEvents = Channel<SmsEvent>(Channel.BUFFERED)
    val events = _smsEvents.receiveAsFlow()

    private val _selectedApartmentId = MutableStateFlow<Int?>(null)
    /**
     * Shared while collected and kept five seconds after the last collector leaves; null means no
     * list has arrived yet.
     */
    private val _apartments = familyAccessInteractor.apartmentsWithGuestsFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = null
    )
    /**
     * With replay = 1, a collector that arrives late immediately receives the latest tick.
     */
    private val _updateEditTextEvent = MutableSharedFlow<Unit>(replay = 1)
    val updateEditTextEvent = _updateEditTextEvent.asSharedFlow()

    // Emits an update event every 50 ms until cancelled
    private val _updateEditTextViewJob = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            try {
                while (true) {
                    _updateEditTextEvent.emit(Unit)
                    delay(50L)
                }
            } catch (e: CancellationException) {
            }
        }
    }

    /**
     * Rebuilt whenever the selection or the apartments change, and stays null until apartments
     * arrive. With selected id 12, only the item with id 12 gets isSelected = true.
     */
    val apartmentsList: StateFlow<List<AddressItem>?> =
        combine(_selectedApartmentId, _apartments) { selectedId, apartments ->
            apartments?.map { apartment ->
                AddressItem(
                    id = apartment.id,
                    address = apartment.address,
                    guestPhones = apartment.guestPhones,
                    remainingInvites = apartment.remainingInvites,
                    isMaster = apartment.isMaster,
                    isSelected = selectedId == apartment.id
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )

    /**
     * Starts at 0, so both continue buttons stay disabled until setRemainingInvites supplies a
     * positive count.
     */
    private val remainingInvites = MutableStateFlow(0)

    fun setRemainingInvites(count: Int){
        remainingInvites.value = count
    }

    private var cleanedNumber = ""

    private val phoneNumber = MutableStateFlow<String?>(null)
    val currentTime = MutableLiveData<Long>()

    val isQrContinueButtonAllowed: Flow<Boolean> =
        combine(_selectedApartmentId,
            remainingInvites){ addressId, invitesAvailable->
            return@combine addressId != null && invitesAvailable > 0
        }

    /**
     * 13 is the length of text shaped like PATTERN: ten digits, one space and two hyphens.
     */
    val isSmsContinueButtonAllowed: Flow<Boolean> =
        combine(phoneNumber,
            remainingInvites) { phone, invitesAvailable ->
            return@combine !phone.isNullOrEmpty() && phone.length == 13 && invitesAvailable > 0
        }

    /**
     * Counts down 60 seconds in 1-second ticks and publishes the whole seconds left, so a tick at
     * 59400 ms posts 59.
     */
    private val timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            currentTime.value = millisUntilFinished / 1000
        }

        override fun onFinish() {
            currentTime.value = 0
        }
    }

    init {
        onRefreshGuestList()
    }

    companion object {
        const val PATTERN = "### ###-##-##"
    }

    override fun onCleared() {
        super.onCleared()
        timer.cancel()
        _updateEditTextViewJob.cancel()
    }

    fun generateQrCode() {
        viewModelScope.launch {
            // The event is logged before the selection check, so it is recorded even when nothing
            // is sent.
            reportEvent(71)

            try {
                // With no apartment selected, the coroutine ends silently and emits no event.
                val apartmentId = _selectedApartmentId.value ?: return@launch
                val qr = authInteractor.getQrCode(apartmentId)
                _qrEvents.send(QrEvent.Navigate(qr))
            } catch (exception: Exception) {
                _qrEvents.send(QrEvent.NavigateToErrorPage)
            }
        }
    }

    private fun onRefreshGuestList() {
        viewModelScope.launch {
            try {
                familyAccessInteractor.refreshGuestsList()
            } catch (e: Exception) {
                // A failed initial refresh is reported on the SMS event channel.
                _smsEvents.send(SmsEvent.ShowMessage("something_went_wrong"))
            }
        }
    }

    fun onSmsContinueClicked() {
        viewModelScope.launch {
            // Keeps the digits and prefixes 7, so "912 345-67-89" becomes "79123456789". This runs
            // before validation.
            cleanedNumber = phoneNumber.value?.replace("[^0-9]".toRegex(), "")
                .let { "7$it" }

            if (_selectedApartmentId.value == null || phoneNumber.value.isNullOrEmpty()) {
                _smsEvents.send(SmsEvent.ShowMessage("fill_in_all_fields"))
                return@launch
            }

            try {
                // The null check above makes this throw unreachable in normal flow, and it reads
                // the value again for smart casting.
                val addressId = _selectedApartmentId.value ?: throw Exception()
                familyAccessInteractor.sendVerifyCode(phoneNumber = cleanedNumber, id = addressId)
                _smsEvents.send(
                    SmsEvent.NavigateToCodeVerification(number = cleanedNumber, apartmentId = addressId)
                )
            } catch (exception: Exception) {
                _smsEvents.send(SmsEvent.NavigateToErrorPage)
            }
        }
    }

    /**
     * Strips every non-digit and then drops one leading 7 or 8, so "+7 912 345 67 89" becomes
     * "9123456789" before it is formatted for the RU region.
     */
    fun cleanContactNumber(number: String): String {
        val cleanedNumber = number.replace("[^0-9]".toRegex(), "")
        val sb = StringBuilder(cleanedNumber)

        if (sb[0] == '7' || sb[0] == '8') {
            sb.deleteCharAt(0)
        }

        return PhoneNumberUtils.formatNumber(sb.toString(), "RU")
    }

    fun onSmsError(message: String) {
        viewModelScope.launch {
            _smsEvents.send(SmsEvent.ShowMessage(message))
        }
    }

    fun onAddressSelected(id: Int) {
        _selectedApartmentId.value = id
    }

    /**
     * Feeds both isSmsContinueButtonAllowed and the number that onSmsContinueClicked cleans.
     */
    fun onPhoneUpdate(phone: String) {
        phoneNumber.value = phone
    }

    fun startTimer(){
        timer.start()
    }

    private fun reportEvent(buttonId: Int) {
        logInteractor.reportEvent(buttonId)
    }

}
