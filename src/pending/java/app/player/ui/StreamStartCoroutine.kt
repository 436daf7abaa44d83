/*
 * Moves the player to a given start time: offsets are reset, the start time is stored relative to
 * the player's current time, a default day is chosen when none is selected, the timeline for the
 * player mode is loaded, and on restart the player seeks to the start.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import app.core.MoscowTimeUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class StreamStartCoroutine(
    private val viewModel: VideoPlayerViewModel,
    private val startTime: Long,
    private val restart: Boolean)
{
    suspend fun run() {
        val handle = viewModel.handle
        handle.d(false, "isLive")
        viewModel.offsetStart = 0L
        viewModel.offsetEnd = 0L
        // Without a player time the current Moscow time is used; startTime 10000 against a mark of
        // 4000 stores 6000.
        val playerMark = viewModel.playerTime.flow.value as Long? ?: MoscowTimeUtils.currentMoscowCalendar().timeInMillis
        handle.d(startTime - playerMark, "streamStartTime")
        if ((viewModel.selectedDay.flow.value as Number).toInt() == -1) {
            val cameraId = viewModel.cameraId
            if (cameraId != null) {
                val id = cameraId.toInt()
                val dayStart = viewModel.dayStart(6)

                // The previous archive load is cancelled first so only one runs at a time.
                viewModel.archiveJob?.cancel(null)
                viewModel.archiveJob = viewModel.viewModelScope.launch(block = ArchiveDayTask(id, dayStart, null, viewModel))
            }

            handle.d(6, "selectedDayId")
        }
        when (viewModel.playerMode.flow.value) {
            // This mode passes a one-day window of 86,400,000 ms with startTime; modes other than
            // these two load nothing.
            DownloadRequestCoroutine -> {
                viewModel.loadTimeline(TimeUnit.DAYS.toMillis(1L), startTime)
            }
            VideoSource -> {
                viewModel.loadTimelineAt(startTime)
            }
            else -> {}
        }
        if (restart) {
            viewModel.seekTo(startTime)
        }
    }
}
