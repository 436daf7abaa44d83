/*
 * Each mode runs one coroutine step for the player. Modes 0 and 1 look up the archive for
 * startMillis, use its urlDescription as the download id, and write a changed copy of the saved
 * "downloadList" while holding the view model's mutex. Mode 2 calls node.p.f with y.o0_2.Default
 * and a z.g_2 built from state, config, startMillis and the caller's Job. Its finally block then
 * resets the node's flags and settles its requests.
 */
package app.player.ui

import app.dto.DownloadFailed
import app.dto.ToastMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock
import ru.dalravel.intercom.R
import z.r1_2

/**
 * Coroutine body selected by [mode]:
 *   0 — removes a finished download from the list and reports completion
 *   1 — marks a download as failed and reports the error
 *   2 — runs a scroll on [target] and then settles its pending requests
 */
class DownloadJob private constructor(
    private val mode: Int,
    private val startMillis: Long,
    private val target: Any,
    private val state: Any?,
    private val config: Any?,
) {

    constructor(mode: Int, startMillis: Long, viewModel: VideoPlayerViewModel) :
        this(mode, startMillis, viewModel, null, null)

    /**
     * Always mode 2, so invoke routes to runProgress, which casts state and config back to these
     * types.
     */
    constructor(node: z.h_2, state: r1_2, config: z.c_2, startMillis: Long) :
        this(2, startMillis, node, state, config)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> completeDownload()
            1 -> failDownload()
            else -> runProgress(scope)
        }
    }

    private suspend fun completeDownload() {
        val vm = target as VideoPlayerViewModel
        val desc = vm.downloadRepository.fetchArchive(startMillis)?.urlDescription
        if (desc != null) {
            // The list is read and the new list is saved under the same mutex as
            // DownloadProgressJob, so no other writer can slip a change in between and have it
            // overwritten.
            vm.mutex.withLock {
                val list = vm.downloads.value
                val matching = list.firstOrNull { it.id == desc }
                if (matching != null) {
                    vm.savedState.put(list - matching, "downloadList")
                }
            }
        }
        // The toast is posted even when the lookup returned null or no entry matched.
        vm.post(ToastMessage(R.string.video_download_completed))
    }

    private suspend fun failDownload() {
        val vm = target as VideoPlayerViewModel
        val desc = vm.downloadRepository.fetchArchive(startMillis)?.urlDescription
        if (desc != null) {
            vm.mutex.withLock {
                val list = vm.downloads.value
                // A new list is saved only when the id is present; map keeps the order and changes
                // just the matching entries.
                if (list.firstOrNull { it.id == desc } != null) {
                    vm.savedState.put(
                        list.map { if (it.id == desc) it.copy(state = DownloadFailed) else it },
                        "downloadList",
                    )
                }
            }
        }
        vm.post(ToastMessage(R.string.video_event_download_error))
    }

    private suspend fun runProgress(scope: CoroutineScope) {
        val node = target as z.h_2
        val requests = node.s
        var cancellation: CancellationException? = null
        val job = scope.coroutineContext.job
        try {
            node.v = true
            node.p.f(y.o0_2.Default, z.g_2(state as r1_2, node, config as z.c_2, startMillis, job, null))
            requests.b()
        } catch (e: CancellationException) {
            cancellation = e
            throw e
        } finally {
            // Pending requests are cancelled with the cancellation cause, if any.
            node.v = false
            requests.a(cancellation)
            node.t = false
        }
    }
}
