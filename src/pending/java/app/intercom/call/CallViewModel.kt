/*
 * Holds the state of a call video screen, built from saved-state arguments. Without a videoUrl
 * argument it fetches a session by the intercom login and later posts Ready or Error. With a URL
 * and a callTime, it rewrites the URL into an archive segment around that time. refreshSession,
 * resetPlayback and reconnect all post the fetched base URL into the videoUrl LiveData that the
 * screen observes, and seekTo rebuilds the archive URL from the current one. The camera status
 * combines local loading and video-ready flags with the gate status stored for this login.
 */
package app.intercom.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.intercom.session.SessionHolder
import app.intercom.sync.CallScreen
import app.intercom.sync.GateSyncRepository
import app.intercom.sync.KeyRepository
import app.intercom.sync.Logger2
import app.intercom.sync.Navigator
import app.intercom.ui2.CameraStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor

class CallViewModel(
    savedStateHandle: SavedStateHandle,
    val logger: Logger2,
    val callRepository: KeyRepository,
    val eventSender: Navigator,
    val analytics: GateSyncRepository,
    val lockGate: LockGateInteractor,
    val themeProvider: SessionHolder
) : ViewModel() {

    var duration: Int? = null

    /** Текущая задача, которую можно отменить **/
    var pendingJob: Job? = null

    /** Текущая тема приложения **/
    val appThemeFlow = themeProvider.settings.appThemeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Логин домофона **/
    val login = savedStateHandle.get<String>("intercomLogin")

    /**
     * Stays null until the init block below copies login into it inside a coroutine. If login is
     * absent, it stays null.
     */
    private val _loginState = MutableStateFlow<String?>(null)
    val loginState: StateFlow<String?> = _loginState.asStateFlow()

    /**
     * Initializers run in declaration order, so login is already read when this block runs.
     */
    init {
        login?.let { value ->
            viewModelScope.launch {
                _loginState.value = value
            }
        }
    }

    /** LiveData с URL видео звонка **/
    val videoUrl = savedStateHandle.getLiveData<String>("videoUrl")

    private val _isLoading = MutableStateFlow(false)

    private val _isVideoReady = MutableStateFlow(false)

    /**
     * While loading or videoReady is true the status is DEFAULT; otherwise it is the entry for
     * login in the gate status map, with DEFAULT when the map has no entry. For example, with both
     * flags false and statuses[login] = X, the result is X.
     */
    val combinedState: StateFlow<CameraStatus> = combine(
        _isLoading,
        _isVideoReady,
        lockGate.lockGateStatusesFlow.map { statuses -> statuses[login] ?: CameraStatus.DEFAULT }
    ) { loading, videoReady, gateStatus ->
        if (loading || videoReady) CameraStatus.DEFAULT else gateStatus
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        CameraStatus.DEFAULT
    )

    /** События состояния звонка **/
    val navigationEvents = MutableLiveData<DownloadState>()

    /** Ошибка звонка **/
    val errorEvent = MutableLiveData<String?>(null)

    /** Звонок активен **/
    val isCallActive = MutableLiveData(false)

    /** Состояние звонка (завершен или ошибка) **/
    val callStatus = MutableLiveData<CallStatus?>(null)

    /** Соединение активно **/
    val isConnected = MutableLiveData(true)

    /** Звонок завершен **/
    val isCallEnded = MutableLiveData(false)

    /** Состояние динамика, открыт или закрыт **/
    val isSpeakerEnabled = MutableLiveData(false)

    /** Продолжительность звонка **/
    val maxCallDurationSeconds = MutableStateFlow(82800L)

    /** Таймер звонка **/
    private val _elapsedSeconds = MutableStateFlow(0L)

    /**
     * Exposes the private counter through the read-only StateFlow type.
     */
    val timerSeconds: StateFlow<Long> = _elapsedSeconds

    /** Воспроизведение видео на паузе */
    val _isPaused = MutableStateFlow(false)
    /**
     * The screen reads this, and PlayerControlClickListener writes _isPaused directly to toggle
     * it.
     */
    val isPaused: StateFlow<Boolean> = _isPaused

    /** Канал событий для экрана */
    private val _screenEvents = Channel<CallScreen?>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and the buffered channel lets senders
     * continue until the buffer fills.
     */
    val screenEventFlow = _screenEvents.receiveAsFlow()

    private val _isProgressVisible = MutableStateFlow(false)

    private val _isControlsVisible = MutableStateFlow(false)

    /**
     * Pairs the two flags as (controls visible, progress visible). This is a plain combined Flow,
     * not a StateFlow, so it holds no value between collections.
     */
    val controlsState = combine(
        _isControlsVisible,
        _isProgressVisible
    ) { showControlsValue, showProgressValue ->
        showControlsValue to showProgressValue
    }

    /**
     * Must come after the videoUrl declaration, because it reads and rewrites videoUrl.value.
     */
    init {
        val callTime: Long? = savedStateHandle["callTime"]
        // Defaults to 30 when the argument is absent. It becomes both the archive segment length
        // and maxCallDurationSeconds.
        val eventDuration: Long = savedStateHandle["eventDuration"] ?: 30L
        val state: DownloadState
        // With no URL passed, the session is fetched with the intercom login; the result arrives
        // later as Ready or Error.
        if (videoUrl.value == null) {
            // The callbacks deliver through postValue, so their Ready or Error is dispatched after
            // the synchronous Loading assignment below and is not overwritten by it.
            viewModelScope.launch {
                callRepository.getUserKeyCall(login = login)
                    .onStateSuccess { (adapter, _) ->
                        videoUrl.postValue(adapter.baseVideoUrl)
                        navigationEvents.postValue(DownloadState.Ready)
                    }.onStateFailure { (adapter, _) ->
                        errorEvent.postValue(adapter)
                        navigationEvents.postValue(DownloadState.Error)
                    }
            }
            state = DownloadState.Loading
        } else {
            callTime?.let { time ->
                val start = time - 10
                // Worked example: with videoUrl h/cam/index.m3u8?t=a, callTime 1000 and
                // eventDuration 30, start is 990, base is h/cam and suffix is t=a. The result is
                // h/cam/archive-990-30.fmp4.m3u8?t=a.
                val baseUrl = videoUrl.value?.substringBeforeLast("/")
                val suffix = videoUrl.value?.substringAfterLast("?")
                videoUrl.value = "$baseUrl/archive-$start-$eventDuration.fmp4.m3u8?$suffix"
            }
            maxCallDurationSeconds.value = eventDuration
            state = DownloadState.Ready
        }
        // Uses setValue, so this constructor has to run on the main thread.
        navigationEvents.value = state
    }

    /**
     * Повторно получает данные сессии звонка.
     */
    fun refreshSession() {
        viewModelScope.launch {
            // Unlike resetPlayback and reconnect, a failure here reports only errorEvent: it posts
            // no Error navigation state and leaves isCallEnded unchanged.
            callRepository.getUserKeyCall(login = login)
                .onStateSuccess { (adapter, _) ->
                    videoUrl.postValue(adapter.baseVideoUrl)
                }.onStateFailure { (adapter, _) ->
                    errorEvent.postValue(adapter)
                }
        }
    }

    /**
     * Получает данные сессии звонка и перезапускает воспроизведение.
     */
    fun resetPlayback() {
        viewModelScope.launch {
            // Clears isCallEnded only on success, so the screen can resume playback with the new
            // URL.
            callRepository.getUserKeyCall(login = login)
                .onStateSuccess { (adapter, _) ->
                    videoUrl.postValue(adapter.baseVideoUrl)
                    isCallEnded.postValue(false)
                }.onStateFailure { (adapter, _) ->
                    errorEvent.postValue(adapter)
                    navigationEvents.postValue(DownloadState.Error)
                }
        }
    }

    /**
     * Обработчик события перемотки вперед или назад
     */
    fun seekTo(seconds: Long) {
        viewModelScope.launch {
            // The base is cut at the last slash of the current URL and the query is kept. For
            // example, seconds 50 with maxCallDurationSeconds 30 on
            // h/cam/archive-990-30.fmp4.m3u8?t=a gives h/cam/archive-50-30.fmp4.m3u8?t=a.
            val baseUrl = videoUrl.value?.substringBeforeLast("/")
            val suffix = videoUrl.value?.substringAfterLast("?")
            videoUrl.value = "$baseUrl/archive-$seconds-${maxCallDurationSeconds.value}.fmp4.m3u8?$suffix"
            isCallEnded.postValue(false)
        }
    }

    /**
     * Повторение после восстановления соединения
     */
    fun reconnect() {
        viewModelScope.launch {
            // Has the same success and failure handling as resetPlayback.
            callRepository.getUserKeyCall(login = login)
                .onStateSuccess { (adapter, _) ->
                    videoUrl.postValue(adapter.baseVideoUrl)
                    isCallEnded.postValue(false)
                }.onStateFailure { (adapter, _) ->
                    errorEvent.postValue(adapter)
                    navigationEvents.postValue(DownloadState.Error)
                }
        }
    }

    /**
     * Логирование
     */
    fun logScreenEvent(screen: CallScreen, uuid: String?) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
            analytics.recordUserEvent(screen, uuid)
        }
    }
}
