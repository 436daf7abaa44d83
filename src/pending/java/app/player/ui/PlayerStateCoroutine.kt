/*
 * Loads and starts a video stream for the player (kind 0), or records a data store's version and
 * hands a value on (kind 1). For kind 0 the view model's loadingStream flag is true for the whole
 * request and is set back to false in finally whatever the outcome. The stream source comes from a
 * live request when no time is given and from an archive request otherwise, and processStream then
 * plays it.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import app.dto.StreamSourceDto
import app.jobs.PlaybackTask
import app.requests.RequestTask
import app.tasks.ScopedTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerStateCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val value: Any?,
    private val flag: Boolean,
    private val store: Any?)
{
    /**
     * A null time requests the live stream; keepCurrent becomes flag and stops an intercom stream
     * from replacing one already playing.
     */
    constructor(viewModel: VideoPlayerViewModel, time: Long?, keepCurrent: Boolean) : this(0, viewModel, time, keepCurrent, null)

    constructor(version: Ref.IntRef, dataStore: o4.v_2, newData: Any?, updateCache: Boolean) : this(1, version, newData, updateCache, dataStore)

    // kind selects which of the merged coroutine bodies runs
    suspend fun run(receiver: Any?): Any? {
        when (kind) {
            0 -> runPlayer()
            else -> runSession(receiver as o4.c0_2)
        }
        return Unit
    }

    private suspend fun runPlayer() {
        val viewModel = owner as VideoPlayerViewModel
        try {
            val streamFlag = viewModel.loadingStream
            val isIntercom = viewModel.isIntercom
            val repository = viewModel.streamRepository
            // The loop retries until the swap succeeds, so it sets true unconditionally rather
            // than waiting for a running load to finish.
            do {
                val current = streamFlag.value
            } while (!streamFlag.compareAndSet(current, true))

            val time = value as Long?
            val dto = if (time == null) {
                withContext(repository.dispatchers.io, ScopedTask(repository, viewModel.streamId, isIntercom, null, 4))
            } else {
                // Archive requests use archiveStreamId and a timestamp derived from time, while
                // live ones use streamId.
                val timestamp = viewModel.archiveTimestamp(time, isIntercom)
                withContext(repository.dispatchers.io, RequestTask(repository, viewModel.archiveStreamId, timestamp, viewModel.isIntercom, null, 3))
            } as StreamSourceDto

            processStream(viewModel, dto)
        } catch (e: Exception) {
            // a failed request leaves the current stream as it is
        } finally {
            val streamFlag = viewModel.loadingStream
            do {
                val current = streamFlag.value
            } while (!streamFlag.compareAndSet(current, false))
        }
    }

    private suspend fun processStream(viewModel: VideoPlayerViewModel, dto: StreamSourceDto) {
        val url = dto.streamUrl ?: return
        if (viewModel.isIntercom) {
            if (flag && viewModel.currentStream.value != null) {
                return
            }
            viewModel.playUrl(url)
            return
        }
        // Non-intercom streams wait five seconds, then play, reset both offsets and cancel the old
        // streamJob before launching a new one, so only the latest PlaybackTask is held in the
        // field.
        delay(5000L)
        viewModel.playUrl(url)
        viewModel.offsetStart = 0L
        viewModel.offsetEnd = 0L
        viewModel.streamJob?.cancel(null)
        viewModel.streamJob = viewModel.viewModelScope.launch(block = PlaybackTask(viewModel, dto, null, 25))
    }

    private suspend fun runSession(scope: o4.c0_2) {
        val dataStore = store as o4.v_2
        val version = owner as Ref.IntRef
        // version is written before the closed check, so it changes even when the call then
        // throws.
        version.element = (dataStore.h().d() as Number).toInt()
        if (scope.c.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        mi.a_2.b(scope.a, o4.t_2(scope, value, null))
        if (flag) {
            // A null value contributes hash code 0.
            dataStore.h.l(o4.b_2(value?.hashCode() ?: 0, version.element, value))
        }
    }
}
