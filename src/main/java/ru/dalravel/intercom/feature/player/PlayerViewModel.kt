/*
 * Drives a video player screen that shows either a live intercom call or an archived clip; the
 * mode is chosen once, by whether the saved state already holds a "videoUrl" entry. In live mode
 * the stream URL comes from the intercom interactor. In archive mode the saved URL is rewritten
 * into a playlist for a window starting ten seconds before the call time. Door opening waits for a
 * gate id that is looked up in the background, and combines loading, error and lock flows into one
 * button state. One-off UI actions go out through buffered channels, while player state lives in
 * LiveData and StateFlow fields that the view updates through the on… callbacks.
 */
package ru.dalravel.intercom.feature.player

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.customview.OpenDoorButtonState
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.domain.model.EmergencyCodeWithAddressDto
import ru.dalravel.intercom.core.resources.ConnectionChecker

class PlayerViewModel(
    handle: SavedStateHandle,
    private val userInteractor: UserInteractor,
    private val intercomInteractor: IntercomInteractor,
    private val logInteractor: LogInteractor,
    private val gateInteractor: GateInteractor,
    private val lockGateInteractor: LockGateInteractor,
    private val featureFlagsInteractor: FeatureFlagsInteractor
) : ViewModel() {

    /**
     * Holds null until the feature flag flow yields a theme, and keeps the upstream alive for five
     * seconds after the last collector leaves, so a brief resubscription does not restart it.
     */
    val appThemeFlow = featureFlagsInteractor
        .getAppThemeFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val callTime = handle.get<Long>("callTime")
    /**
     * Defaults to 30 when absent, and serves as both the archive clip length and the seekable
     * duration in archive mode.
     */
    private val videoDuration = handle.get<Long>("eventDuration") ?: 30L

    private val intercomLogin = handle.get<String>("intercomLogin")
    /**
     * Stays null until the first init coroutine returns, and forever if intercomLogin is null;
     * while null, onOpenGateClick does nothing and the lock flow matches no gate.
     */
    private var gateId: Int? = null

    init {
        intercomLogin?.let {
            viewModelScope.launch {
                gateId = gateInteractor.getGateId(it)
            }
        }
    }

    /**
     * Backed by the saved state key "videoUrl", so writes survive process recreation; its value at
     * construction selects the screen mode in the second init block.
     */
    val streamUrl = handle.getLiveData<String?>("videoUrl")

    /**
     * gateId is read at each emission, not captured once, so a status list that arrives before the
     * id is resolved yields false until the next emission.
     */
    private val _isOpenDoorLocked = lockGateInteractor.lockGateStatusesFlow
        .map { gates ->
            gates.firstOrNull { it.gateId == gateId }?.let {
                lockGateInteractor.isGateLocked(it.date)
            } ?: false
        }

    private val _isOpenDoorLoading = MutableStateFlow(false)
    private val _isOpenDoorError = MutableStateFlow(false)

    /**
     * Priority is loading, then error, then lock; for example loading=false, error=true,
     * locked=true gives ERROR.
     */
    val openDoorButtonState = combine(
        _isOpenDoorLoading,
        _isOpenDoorError,
        _isOpenDoorLocked
    ) { isLoading, isError, isLocked ->
        when {
            isLoading -> OpenDoorButtonState.LOADING
            isError -> OpenDoorButtonState.ERROR
            isLocked -> OpenDoorButtonState.OPENED_AND_LOCKED
            else -> OpenDoorButtonState.DEFAULT
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), OpenDoorButtonState.DEFAULT)

    val screenState = MutableLiveData<PlayerState>()

    val isMicEnabled = MutableLiveData<Boolean?>(null)
    val isVideoZoomed = MutableLiveData(false)

    val eventShowEmergencyCode = MutableLiveData<EmergencyCodeWithAddressDto?>(null)

    val isStreamLoading = MutableLiveData(true)
    val streamLoadError = MutableLiveData(false)
    val isBadConnBannerClosed = MutableLiveData(false)
    val isMenuShown = MutableLiveData(false)

    /**
     * Live calls keep this placeholder of 82800 seconds; archive mode overwrites it with
     * videoDuration.
     */
    private val _streamDurationInSeconds = MutableStateFlow(23 * 60 * 60 * 1L) // 23 hours
    val streamDurationInSeconds: StateFlow<Long> = _streamDurationInSeconds

    private val _streamTimeInSeconds = MutableStateFlow(0L)
    val streamTimeInSeconds: StateFlow<Long> = _streamTimeInSeconds

    private val _isStreamPaused = MutableStateFlow(false)
    val isStreamPaused: StateFlow<Boolean> = _isStreamPaused

    sealed class Event {
        data class ShowMessage(val message: String?) : Event()
        object ShowConfetti : Event()
        data class SeekTo(val time: Long) : Event()
        object RefreshTime : Event()
        object EndCall : Event()
    }

    sealed class PlayerState {
        object Call : PlayerState()
        object CallArchive : PlayerState()
    }

    /**
     * A buffered channel gives each event to a single collector, and events sent while nothing
     * collects wait in the buffer instead of being lost.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    private val _eventShowErrorSnack = Channel<Boolean>(Channel.BUFFERED)
    val eventShowErrorSnack = _eventShowErrorSnack.receiveAsFlow()

    /**
     * This runs after all earlier property initializers, so streamUrl already reflects the saved
     * state here.
     */
    init {
        if (streamUrl.value == null) {
            viewModelScope.launch {
                intercomInteractor.observeStreamUrl(intercomLogin).collect {
                    streamUrl.value = it
                }
            }

            screenState.value = PlayerState.Call
        } else {
            // If callTime is null, the URL is left as saved, but the duration and archive state
            // are still set; with callTime=1000 and videoDuration=30, the window is 990 to 1020.
            callTime?.let {
                provideIntercomStream(
                    additionalTimeInSeconds = videoDuration,
                    startTimeInSeconds = callTime.minus(10)
                )
            }

            _streamDurationInSeconds.value = videoDuration
            screenState.value = PlayerState.CallArchive
        }
    }

    /**
     * Only a missing connection sends the snack event; an exception from the check is printed and
     * swallowed.
     */
    fun checkConnection(context: Context) {
        try {
            val isConnection = ConnectionChecker.checkConnection(context)

            if (!isConnection) {
                viewModelScope.launch {
                    _eventShowErrorSnack.send(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A false argument is ignored; true clears the saved URL along with both the loading and error
     * flags.
     */
    fun onSipVideoLoaded(isLoaded: Boolean) {
        if (isLoaded) {
            streamUrl.value = null
            isStreamLoading.value = false
            streamLoadError.value = false
        }
    }

    /**
     * Called only from the archive branch, where the URL is non-null. For "srv/cam/live?t=1" with
     * start 990 and length 30, the result is "srv/cam/archive-990-30.fmp4.m3u8?t=1"; a null start
     * gives "srv/cam/mpegts?t=1".
     */
    private fun provideIntercomStream(
        additionalTimeInSeconds: Long,
        startTimeInSeconds: Long?
    ) {
        val streamServer = streamUrl.value?.substringBeforeLast("/")
        val streamPostfix = streamUrl.value?.substringAfterLast("?")
        val format = if (startTimeInSeconds != null) {
            "archive-$startTimeInSeconds-$additionalTimeInSeconds.fmp4.m3u8?"
        } else {
            "mpegts?"
        }

        val newStreamUrl = "$streamServer/$format$streamPostfix"
        streamUrl.value = newStreamUrl
    }

    /**
     * isVoiceRequested picks the CallAccepted or CallRinging screen for the request. On success
     * there is a 500 ms pause, then the message, and confetti only under the NEW_YEAR theme.
     */
    fun onOpenGateClick(isVoiceRequested: Boolean = true, incomingCallId: String?) {
        viewModelScope.launch {
            gateId?.let {
                _isOpenDoorLoading.value = true

                try {
                    gateInteractor.openDoor(
                        it,
                        if (isVoiceRequested) GateInteractor.Screen.CallAccepted else GateInteractor.Screen.CallRinging,
                        incomingCallId
                    )

                    delay(500L)

                    _events.send(Event.ShowMessage("door_opened"))

                    val theme = featureFlagsInteractor.getAppTheme()
                    if (theme == AppTheme.NEW_YEAR) {
                        _events.send(Event.ShowConfetti)
                    }
                } catch (e: CancellationException) {
                    // ignore
                } catch (e: Exception) {
                    _isOpenDoorError.value = true

                    // The reset runs in a child coroutine so the emergency code lookup is not held
                    // up; ERROR shows for about one second, then the button falls back to lock or
                    // default.
                    launch {
                        try {
                            delay(1000L)
                            _isOpenDoorError.value = false
                        } catch (e: Exception) {

                        }
                    }
                    if (intercomLogin != null) {
                        eventShowEmergencyCode.value =
                            gateInteractor.getEmergencyCodeWithAddressByIntercomLogin(
                                intercomLogin
                            )
                    }
                } finally {
                    _isOpenDoorLoading.value = false
                }
            }
        }
    }

    fun isAdmin() = userInteractor.isAdmin()

    fun onPinchToZoomGesture(isZoomed: Boolean) {
        isVideoZoomed.value = isZoomed
    }

    fun onEndCall() {
        viewModelScope.launch {
            // EndCall is sent before endCallJob is cancelled, and send can suspend if the buffer
            // is full.
            _events.send(Event.EndCall)

            endCallJob?.cancel()
        }
    }

    fun onMicClick() {
        // Null counts as off, so the first click gives true and later clicks toggle.
        isMicEnabled.value = isMicEnabled.value?.not() ?: true
    }

    private var endCallJob: Job? = null

    fun onStreamLoading(isLoading: Boolean) {
        isStreamLoading.value = isLoading
    }

    /**
     * The one-second time refresh runs only for archive playback, and pauses while the stream is
     * loading. It returns only when the caller's scope is cancelled.
     */
    suspend fun startTimeRefresh() {
        while (true) {
            // The comparison with false also skips a null loading value.
            if (screenState.value == PlayerState.CallArchive && isStreamLoading.value == false) {
                _events.send(Event.RefreshTime)
            }
            delay(1000)
        }
    }

    /**
     * Sets the error and ends loading; onStreamRefresh clears the error again.
     */
    fun onStreamError() {
        isStreamLoading.value = false
        streamLoadError.value = true
    }

    fun onStreamTimeReceived(timeInMillis: Long?) {
        // A null time is ignored, and integer division truncates, so 12999 ms becomes 12 s.
        timeInMillis?.let {
            _streamTimeInSeconds.value = it / 1000
        }
    }

    fun onStreamRefresh() {
        // LiveData notifies observers even when the value is unchanged, so reassigning the same
        // URL makes the player load it again.
        streamUrl.value = streamUrl.value // retry stream
        streamLoadError.value = false
    }

    fun onStreamPauseResume() {
        _isStreamPaused.value = !isStreamPaused.value
    }

    /**
     * Seeks happen only in archive mode, and seconds are converted to milliseconds, so 90 becomes
     * 90000.
     */
    fun onArchiveTimeSelected(timeInSeconds: Long) {
        viewModelScope.launch {
            if (screenState.value == PlayerState.CallArchive) {
                _events.send(Event.SeekTo(TimeUnit.SECONDS.toMillis(timeInSeconds)))
            }
        }
    }

    fun reportEvent(buttonId: Int) = logInteractor.reportEvent(buttonId)

    fun changeMenuState(isShown: Boolean) {
        isMenuShown.value = isShown
    }
}
