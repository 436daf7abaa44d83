package ru.dalravel.intercom.feature.videoplayer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dto.StreamSourceDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor
import ru.dalravel.intercom.core.domain.model.DownloadDto
import ru.dalravel.intercom.core.domain.model.TimelineEventTypeDto
import ru.dalravel.intercom.feature.videoplayer.model.DownloadItem
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

/**
 * The player of a gate's intercom or of a camera, opened with the arguments home and favourites
 * send: a gate plays its own stream, a camera asks the stream API for its live or archive URL.
 */
class VideoPlayerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val gateInteractor: GateInteractor,
    internal val streamInteractor: StreamInteractor,
    private val userInteractor: PlayerUserInteractor,
    private val lockGateInteractor: LockGateInteractor,
    private val logInteractor: LogInteractor,
    val configInteractor: ConfigInteractor,
    private val timelineInteractor: TimelineInteractor,
    private val featureFlagsInteractor: FeatureFlagsInteractor,
) : ViewModel() {

    val gateId: Int? = savedStateHandle["gateId"]
    /** A gate, or a journal event with its intercom's stream, plays an intercom. */
    val playerState: PlayerState =
        if (gateId != null || savedStateHandle.get<String>("videoUrl") != null) PlayerState.Intercom else PlayerState.Camera
    val title: String? = savedStateHandle["streamDescription"]
    private val isFlussonic: Boolean = savedStateHandle["isFlussonic"] ?: false

    /** The archive depth in days and whether the address bought archive download. */
    private val buildingServices: Pair<Int, Boolean>? = savedStateHandle["buildingServices"]
    val archiveDays: Int = buildingServices?.first ?: 0
    val isDownloadAvailable: Boolean = buildingServices?.second == true

    /** The URL the player plays; null while it is asked for or when the stream failed. */
    private val _streamUrl = MutableStateFlow<String?>(null)
    val streamUrl: StateFlow<String?> = _streamUrl

    /** The archive position shown (Unix seconds), or null for live. */
    private val _archiveTime = MutableStateFlow<Long?>(null)
    val archiveTime: StateFlow<Long?> = _archiveTime

    private val _isStreamError = MutableStateFlow(false)
    val isStreamError: StateFlow<Boolean> = _isStreamError

    internal val _isOpenDoorError = MutableStateFlow(false)
    val isOpenDoorError: StateFlow<Boolean> = _isOpenDoorError

    private val _isDoorOpened = MutableStateFlow(false)
    val isDoorOpened: StateFlow<Boolean> = _isDoorOpened

    val speedPlaybackValues: List<SpeedPlayback> =
        listOf(0.5f, 1f, 1.5f, 2f, 4f).map { SpeedPlayback("${it}x", it, it == 1f) }
    private val _playbackSpeed = MutableStateFlow(speedPlaybackValues.first { it.isSelected })
    val playbackSpeed: StateFlow<SpeedPlayback> = _playbackSpeed
    internal val _playbackSpeedDialogEvent = MutableSharedFlow<PlaybackSpeedDialogEvent>()
    val playbackSpeedDialogEvent: SharedFlow<PlaybackSpeedDialogEvent> = _playbackSpeedDialogEvent

    private var streamJob: Job? = null

    /** Ticks while a stream plays, for the view that shows the playing time. */
    internal val _timelineUpdateEvent = MutableSharedFlow<Unit>()
    val timelineUpdateEvent: SharedFlow<Unit> = _timelineUpdateEvent

    /** The type the gate's events are narrowed to; blank for all. */
    private val _eventType = MutableStateFlow("")
    val eventType: StateFlow<String> = _eventType

    val eventTypes: StateFlow<List<TimelineEventTypeDto>> =
        timelineInteractor.getTimelineEventTypes().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The downloads started for events, named by the event each covers. */
    private val _downloads = MutableStateFlow<List<DownloadItem>>(emptyList())

    /** Today's events of the gate on the timeline, newest first, each with its download. */
    val events: StateFlow<List<EventItem>> = combine(
        gateId?.let { timelineInteractor.getEvents(it) } ?: flowOf(emptyList()), _eventType, _downloads,
    ) { events, type, downloads ->
        val filtered = filterEventsTypeStep(type, events.map { EventItem(it.id, it.type, it.startDate, it.duration) })
        mergeDownloadsEventsStep(filtered.sortedByDescending { it.date }, downloads)
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The event whose archive plays. */
    private val _playingEventId = MutableStateFlow<String?>(null)
    val playingEventPosition: Flow<Int?> = combine(events, _playingEventId) { events, id ->
        events.indexOfFirst { it.id == id }.takeIf { it >= 0 }
    }.distinctUntilChanged()

    init {
        // A journal event opens the archive at its time.
        savedStateHandle.get<Long>("callTime")?.let { onArchiveTimeSelected(it, false) } ?: goLive()
        gateId?.let { gateId ->
            viewModelScope.launch {
                runCatching {
                    timelineInteractor.refreshTimelineEventTypes()
                    timelineInteractor.refreshEvents(gateId, System.currentTimeMillis(), savedStateHandle["moanaEnabled"] ?: false)
                }
            }
        }
    }

    fun selectEventType(type: String) {
        _eventType.value = type
    }

    /** An event of the list: the archive from its start. */
    fun onEventSelected(event: EventItem) {
        _playingEventId.value = event.id
        onArchiveTimeSelected(event.date.time / 1000, true)
    }

    /** Live again: a gate's own stream, or the camera's live source from the stream API. */
    fun goLive() {
        _archiveTime.value = null
        _playingEventId.value = null
        loadStream { streamInteractor.getLiveStream(savedStateHandle["cameraLiveSource"], isFlussonic) }
    }

    /** A time picked on the timeline: the camera's archive from then (Unix seconds). */
    fun onArchiveTimeSelected(time: Long, isUserAction: Boolean) {
        if (isUserAction) reportEvent(105)
        _archiveTime.value = time
        // A gate's archive is asked for by its stream, a camera's by its archive source.
        val source = savedStateHandle.get<String>("cameraArchiveSource") ?: savedStateHandle["cameraUrl"] ?: savedStateHandle["videoUrl"]
        loadStream { streamInteractor.getArchiveStream(source, time, isFlussonic || playerState == PlayerState.Intercom) }
    }

    /**
     * An Axxon stream is kept alive while it plays and stopped when another replaces it. A gate
     * plays its own stream live.
     */
    /** The player could not play the stream (app/intercom/call/PlayerPlaybackListener). */
    fun onPlaybackError() {
        _isStreamError.value = true
    }

    private fun loadStream(source: suspend () -> StreamSourceDto) {
        val previous = streamJob
        streamJob = viewModelScope.launch {
            previous?.cancel()
            launch { startStreamLoadingPoller() }
            if (playerState == PlayerState.Intercom && _archiveTime.value == null) {
                _isStreamError.value = false
                _streamUrl.value = savedStateHandle["videoUrl"]
                return@launch
            }
            val stream = try {
                source()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _isStreamError.value = true
                return@launch
            }
            _isStreamError.value = false
            _streamUrl.value = stream.streamUrl
            val axxon = stream.axxonDto ?: return@launch
            try {
                while (isActive) {
                    delay(axxon.keepAliveMs)
                    keepAliveAction(stream)
                }
            } finally {
                viewModelScope.launch { runCatching { streamInteractor.stopAxxon(axxon) } }
            }
        }
    }

    /** Opens the gate the intercom belongs to; a failure shows for a second. */
    fun openDoor() {
        val gateId = gateId ?: return
        viewModelScope.launch {
            try {
                gateInteractor.openDoor(gateId, GateInteractor.Screen.Player)
                _isDoorOpened.value = true
            } catch (e: Exception) {
                _isOpenDoorError.value = true
                openDoorResetAction()
            }
        }
    }

    suspend fun getDownload(downloadId: Long): DownloadDto? = userInteractor.getDownload(downloadId)

    /**
     * The download manager's state of a download, shown on the event it is named by; a finished
     * download (null) leaves the event.
     */
    suspend fun setDownloadState(downloadId: Long, state: DownloadItem.State?) {
        val eventId = getDownload(downloadId)?.urlDescription ?: return
        _downloads.update { downloads -> downloads.filter { it.eventId != eventId } + listOfNotNull(state?.let { DownloadItem(eventId, it) }) }
    }

    fun onSpeedSelected(speed: SpeedPlayback) {
        viewModelScope.launch { speedClickAction(speed) }
    }

    fun setPlaybackSpeed(speed: SpeedPlayback) {
        _playbackSpeed.value = speed
    }

    /** The speed options as the dialog lists them, with the chosen one marked. */
    private val _playbackValues = MutableStateFlow(speedPlaybackValues.map { it.copy() })
    val playbackValues: StateFlow<List<SpeedPlayback>> = _playbackValues

    fun updatePlaybackValues() {
        _playbackValues.value = speedPlaybackValues.map { it.copy() }
    }

    fun reportEvent(buttonId: Int, params: Map<String, Any?>? = null) {
        logInteractor.reportEvent(buttonId, params)
    }
}
