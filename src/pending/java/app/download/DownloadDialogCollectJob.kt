/*
 * Connects the download dialog's view model flows to DownloadDialogCollector. Each collect branch
 * pairs one flow with a collector id: download state 0, selected day 1, events 2, selected time 3,
 * duration index 4 and download URL 5. A repeat branch wraps its collect job in
 * repeatOnLifecycle(STARTED). That starts the collection each time the dialog reaches STARTED and
 * cancels it when the dialog drops below that state, so the views are not updated while the dialog
 * is stopped.
 */
package app.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog

// Even ids collect one view model flow; odd ids rerun the preceding even id while the dialog is started.
class DownloadDialogCollectJob(
    val dialog: DownloadDialog,
    val actionId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (actionId) {
            0 -> dialog.downloadViewModel().downloadState.collect(DownloadDialogCollector(dialog, 0))
            1 -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 0)
            )

            2 -> dialog.downloadViewModel().selectedDayIndex.collect(DownloadDialogCollector(dialog, 1))
            3 -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 2)
            )

            4 -> dialog.downloadViewModel().downloadEvents.collect(DownloadDialogCollector(dialog, 2))
            5 -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 4)
            )

            6 -> dialog.downloadViewModel().selectedTimeMillis.collect(DownloadDialogCollector(dialog, 3))
            7 -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 6)
            )

            8 -> dialog.downloadViewModel().durationIndex.collect(DownloadDialogCollector(dialog, 4))
            9 -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 8)
            )

            // Ids 11 and above fall through to the else branch, which repeats this URL collection
            // under the lifecycle.
            10 -> dialog.downloadViewModel().downloadUrl.collect(DownloadDialogCollector(dialog, 5))
            else -> dialog.repeatOnLifecycle(
                Lifecycle.State.STARTED, DownloadDialogCollectJob(dialog, 10)
            )
        }
    }
}
