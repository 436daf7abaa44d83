package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.contracts.PlayerUserInteractor
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor
import ru.dalravel.intercom.core.domain.model.DownloadDto
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

/**
 * A piece of a camera's archive to download: a day within the archive depth, a start time and one
 * to ten minutes. The server exports it, and once the export has a URL the sheet downloads it.
 */
class DownloadViewModel(
    private val userInteractor: PlayerUserInteractor,
    private val streamInteractor: StreamInteractor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** A camera's export source, or a gate's intercom stream, which the stream API exports as Flussonic. */
    private val source: String? = savedStateHandle["cameraExportSource"] ?: savedStateHandle["cameraUrl"]
    private val isIntercomStream: Boolean = savedStateHandle.get<Int>("gateId") != null
    private val isFlussonic: Boolean = (savedStateHandle["isFlussonic"] ?: false) || isIntercomStream
    private val archiveDays: Int = savedStateHandle.get<Pair<Int, Boolean>>("buildingServices")?.first ?: 1
    private val moscow = TimeZone.getTimeZone("Europe/Moscow")
    private val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale("ru")).apply { timeZone = moscow }
    private val dayFormatter = SimpleDateFormat("EE, d MMM", Locale("ru")).apply { timeZone = moscow }

    val token: String?
        get() = userInteractor.token

    /** Today first, then each day back within the archive depth. */
    val archiveDayNames: StateFlow<List<String>> = MutableStateFlow(
        (0 until archiveDays).map { dayFormatter.format(Date(System.currentTimeMillis() - it * 86_400_000L)) }
    )
    private val _selectedDayId = MutableStateFlow(0)
    val selectedDayId: Flow<Int> = _selectedDayId

    /** The start, Unix seconds; null until one is picked. */
    private val _selectedTime = MutableStateFlow<Long?>(null)
    val selectedTime: Flow<Long?> = _selectedTime

    /** Index i names i + 1 minutes. */
    val durationlist: List<String> =
        listOf("1 минута", "2 минуты", "3 минуты", "4 минуты", "5 минут", "6 минут", "7 минут", "8 минут", "9 минут", "10 минут")
    private val _selectedDurationId = MutableStateFlow(0)
    val selectedDurationId: Flow<Int> = _selectedDurationId

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.VideoDownloadSettings)
    val screenState: StateFlow<ScreenState> = _screenState

    private val _downloadUrl = MutableSharedFlow<String>()
    val downloadUrl: Flow<String> = _downloadUrl

    private val _events = Channel<DownloadEvent>(Channel.BUFFERED)
    val events: Flow<DownloadEvent> = _events.receiveAsFlow()

    /** Names the download in the database: the event it covers, or the source, its start and length. */
    var urlDescription: String = ""
        private set

    fun changeState(state: ScreenState) {
        _screenState.value = state
    }

    fun sendEvent(event: DownloadEvent) {
        viewModelScope.launch { _events.send(event) }
    }

    fun convertTimeToPattern(time: Long): String = timeFormatter.format(Date(time * 1000))

    /** Another day keeps the time of day picked. */
    fun selectDay(dayId: Int) {
        val timeOfDay = _selectedTime.value?.minus(dayStart(_selectedDayId.value))
        _selectedDayId.value = dayId
        timeOfDay?.let { _selectedTime.value = dayStart(dayId) + it }
    }

    /** A time of the chosen day, in Moscow time as the archive keeps it. */
    fun selectTime(hour: Int, minute: Int) {
        _selectedTime.value = dayStart(_selectedDayId.value) + hour * 3600L + minute * 60L
    }

    fun selectDuration(durationId: Int) {
        _selectedDurationId.value = durationId
    }

    suspend fun getDownload(urlDescription: String): DownloadDto? = userInteractor.getDownload(urlDescription)

    suspend fun addDownload(downloadId: Long) =
        userInteractor.addDownload(DownloadDto(urlDescription, downloadId, isIntercomStream))

    /** The piece chosen, handed on with its name: the first of the events starting in it, if any. */
    fun chooseDownload(events: List<EventItem>, onChosen: (Long, Long, String) -> Unit) {
        val start = _selectedTime.value ?: return sendEvent(DownloadEvent.Error("video_download_no_start_time"))
        val length = (_selectedDurationId.value + 1) * 60L
        onChosen(start, length, events.lastOrNull { it.date.time / 1000 in start until start + length }?.id ?: "${source}_${start}_$length")
    }

    /** The export runs on the server; its progress shows until it hands out the file's URL. */
    fun startDownload(start: Long, length: Long, name: String) {
        urlDescription = name
        viewModelScope.launch {
            changeState(ScreenState.VideoDownloadPreparing)
            try {
                val location = streamInteractor.startArchiveDownload(source, isFlussonic, start, length)
                var status = streamInteractor.getArchiveDownloadStatus(source, isFlussonic, location)
                while (status.url.isEmpty()) {
                    sendEvent(DownloadEvent.ChangeProgress(status.status.toInt()))
                    delay(1_000)
                    status = streamInteractor.getArchiveDownloadStatus(source, isFlussonic, location)
                }
                sendEvent(DownloadEvent.DownloadStarted)
                _downloadUrl.emit(status.url)
            } catch (e: Exception) {
                sendEvent(DownloadEvent.Error("something_went_wrong"))
            }
        }
    }

    private fun dayStart(dayId: Int): Long = Calendar.getInstance(moscow).apply {
        add(Calendar.DAY_OF_MONTH, -dayId)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000
}
