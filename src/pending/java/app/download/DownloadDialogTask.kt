/*
 * Runs deferred actions for the download dialog. Action 0 is the retry attached to the failure
 * dialog by DownloadDialogCollector. It rebuilds the request from the view model's current day,
 * time and duration and launches RequestDownloadTask. Any other id looks up the system
 * DownloadManager through the dialog's activity.
 */
package app.download

import android.app.DownloadManager
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.player.ui.DownloadNetworkMode
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog

class DownloadDialogTask(

    val dialog: DownloadDialog,

    val actionId: Int) : () -> Any {

    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                // The start is the selected day's date in seconds plus the selected time in
                // seconds. For example, 86,400,000 ms plus 3,600,000 ms gives 86,400 + 3,600 =
                // 90,000. The selected time must be non-null and the day index must lie within
                // dates, otherwise this throws.
                val toSeconds = TimeUnit.MILLISECONDS
                    .toSeconds(dialog.downloadViewModel().dates.value[dialog.downloadViewModel().selectedDayIndex.value].time)
                val toSeconds2 = TimeUnit.MILLISECONDS
                    .toSeconds(dialog.downloadViewModel().selectedTimeMillis.value!!)
                val minutes = (dialog.downloadViewModel().durationIndex.value + 1) * 60
                val downloadViewModel = dialog.downloadViewModel()
                val wifiOnly = dialog
                    .settingsViewModel()
                    .networkMode
                    .value == DownloadNetworkMode && !dialog
                    .settingsViewModel()
                    .isOffline
                val videoUrl = dialog.settingsViewModel().videoUrl
                downloadViewModel.viewModelScope.launch(
                    block = RequestDownloadTask(
                        downloadViewModel,
                        wifiOnly,
                        toSeconds + toSeconds2,
                        videoUrl,
                        minutes
                    )
                )
                return Unit
            }

            else -> {
                val context = dialog.activity
                // "download" is the DownloadManager service name. If the dialog has no activity,
                // casting the resulting null throws.
                return context?.getSystemService("download") as DownloadManager
            }
        }
    }
}
