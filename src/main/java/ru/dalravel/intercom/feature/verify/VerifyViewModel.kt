/*
 * Drives the SMS-code screen. It keeps the typed code, a progress flag and a resend countdown, and
 * reports outcomes as one-shot events through a buffered channel. onVerifyClick and
 * onResendCodeClick share one job slot, so only one request runs at a time, and onInProgressCancel
 * stops whichever one is running. Both requests map failures through failure to a navigation, the
 * wrong-code dialog or a message. The countdown runs in its own job, started at creation and
 * restarted after each accepted resend.
 */
package ru.dalravel.intercom.feature.verify

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.push.interactors.PushInteractor
import ru.dalravel.intercom.core.push.workers.SendAllPushTokensWorker

/**
 * The SMS code: the subscriber's own log-in, or, with apartmentId and guestPhone, the invite of a
 * guest, whose code the guest has got.
 */
class VerifyViewModel(
    private val handle: SavedStateHandle,
    private val authInteractor: AuthInteractor,
    private val pushInteractor: PushInteractor,
    private val familyAccessInteractor: FamilyAccessInteractor,
) : ViewModel() {

    /**
     * ShowError's defaults make up the wrong-code dialog, which is the only form that failure
     * builds.
     */
    sealed class Event {
        data object NavigateToHome : Event()
        data object NavigateToLogin : Event()
        data class NavigateToGrantAccess(val success: Boolean) : Event()
        data class ShowMessage(val message: String?) : Event()
        data class ShowError(
            @StringRes val title: Int = R.string.error,
            @StringRes val message: Int = R.string.incorrect_code,
            @StringRes val buttonText: Int = R.string.understand,
        ) : Event()
    }

    val apartmentId: Int? = handle["apartmentId"]
    val guestPhone: String? = handle["guestPhone"]
    val phoneNumber: String? = authInteractor.phone
    /**
     * Needs both arguments. With only one of them present, every branch below takes the
     * subscriber's own log-in path.
     */
    private val isGuest get() = apartmentId != null && guestPhone != null

    private val _code = MutableLiveData("")
    val code: LiveData<String> = _code
    /**
     * Starts true, and failure turns it false when the code is refused.
     */
    val isCodeValid = MutableLiveData(true)
    private val _isInProgress = MutableStateFlow(false)
    val isInProgress: StateFlow<Boolean> = _isInProgress.asStateFlow()

    /** Seconds before the code may be sent again. */
    private val _currentTime = MutableLiveData<Long>()
    val currentTime: LiveData<Long> = _currentTime

    /**
     * Buffered, so an event sent while the screen is not collecting waits in the channel instead
     * of being lost.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * Holds the running verify or resend request. The countdown lives in timerJob, so cancelling a
     * request leaves the countdown running.
     */
    private var job: Job? = null
    private var timerJob: Job? = null

    init {
        // The previous screen has just sent the code.
        startTimer()
    }

    fun onCodeEnter(code: String) {
        _code.value = code
    }

    /**
     * availableServices and deviceCode are not sent: the interactors take the device code from
     * the user's preferences.
     */
    fun onVerifyClick(availableServices: Int, deviceCode: String?, context: Context?) {
        // A tap while a verify or resend request is still active is ignored.
        if (job?.isActive == true) return
        // Read before launching, so the request uses the code on screen at the moment of the tap.
        // An unset value becomes an empty string.
        val code = _code.value.orEmpty()
        _isInProgress.value = true
        job = viewModelScope.launch {
            val event = try {
                if (isGuest) {
                    familyAccessInteractor.registerGuest(code, guestPhone!!, apartmentId!!)
                    Event.NavigateToGrantAccess(true)
                } else {
                    authInteractor.confirmSms(code)
                    // A failure to send the push token is swallowed, so it cannot turn an already
                    // confirmed code into an error.
                    runCatching { pushInteractor.getAndSendPushToken(context) }
                    // The tokens kept before the log-in (RuStore's among them) go to the server too.
                    context?.let { WorkManager.getInstance(it).enqueue(OneTimeWorkRequestBuilder<SendAllPushTokensWorker>().build()) }
                    Event.NavigateToHome
                }
            } catch (e: Exception) {
                // Cancellation is rethrown, so a cancelled request ends without resetting the flag
                // or sending an event.
                if (e is CancellationException) throw e
                // Here a 400 response or an IllegalStateException counts as a wrong code.
                failure(e, wrongCodeIsError = true)
            }
            _isInProgress.value = false
            // Sent last: leaving the screen cancels what still runs here.
            _events.send(event)
        }
    }

    fun onResendCodeClick(deviceId: String?) {
        if (job?.isActive == true) return
        _isInProgress.value = true
        job = viewModelScope.launch {
            try {
                if (isGuest) {
                    familyAccessInteractor.sendVerifyCode(guestPhone!!, apartmentId!!)
                } else {
                    // A null phone number is sent as an empty string.
                    authInteractor.sendSms(phoneNumber.orEmpty())
                }
                // The countdown restarts only after the send succeeded. On failure the running
                // countdown keeps going.
                startTimer()
                _isInProgress.value = false
            } catch (e: Exception) {
                // Rethrown for the same reason as in onVerifyClick: a cancelled resend sends no
                // event.
                if (e is CancellationException) throw e
                _isInProgress.value = false
                // With wrongCodeIsError false, a 400 on resend shows the generic message rather
                // than the wrong-code dialog, and isCodeValid is left unchanged.
                _events.send(failure(e, wrongCodeIsError = false))
            }
        }
    }

    /**
     * 429 ends the attempt: back to log in, or to the invite. A refused code turns the code red.
     */
    private fun failure(e: Exception, wrongCodeIsError: Boolean): Event {
        // status is null for any exception that is not a ResponseException, so such errors fall
        // through to the later branches.
        val status = (e as? ResponseException)?.response?.status?.value
        return when {
            // Applies to verify and resend alike. For example, a 429 while inviting a guest yields
            // NavigateToGrantAccess(false), and for the own log-in it yields NavigateToLogin.
            status == 429 -> if (isGuest) Event.NavigateToGrantAccess(false) else Event.NavigateToLogin
            wrongCodeIsError && (status == 400 || e is IllegalStateException) -> {
                // A LiveData setValue, so failure has to run on the main thread, as
                // viewModelScope's coroutines here do.
                isCodeValid.value = false
                Event.ShowError()
            }
            else -> Event.ShowMessage("something_went_wrong")
        }
    }

    fun onInProgressCancel() {
        // The cancelled coroutine rethrows before its own reset, so the flag is cleared here
        // instead, and no event is sent.
        job?.cancel()
        _isInProgress.value = false
    }

    private fun startTimer() {
        // Cancelling the previous countdown keeps two timers from writing currentTime at once.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // Posts 60, 59, and so on down to 0, one second apart: 61 values. 0 is posted right
            // after the last delay, and the loop ends without waiting further.
            for (seconds in RESEND_DELAY_SECONDS downTo 0) {
                _currentTime.value = seconds
                if (seconds > 0) delay(1000)
            }
        }
    }

    fun formatTime(time: Long?): String {
        // A null time shows as zero. For example, 75 gives "01:15" and 60 gives "01:00".
        val seconds = time ?: 0
        return "%02d:%02d".format(seconds / 60, seconds % 60)
    }

    companion object {
        private const val RESEND_DELAY_SECONDS = 60L
    }
}
