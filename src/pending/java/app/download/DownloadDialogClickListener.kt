/*
 * Handles clicks on the download dialog's views, with the action id choosing the branch. The
 * branches close the dialog, open pickers for the archive day and the clip duration, open the
 * download settings, request a download for the selected time, or launch DownloadActionTask on the
 * view model's IO dispatcher. Every branch reads the dialog's view models when the click happens,
 * so it uses the selections current at that moment.
 */
package app.download

import android.view.View
import androidx.lifecycle.viewModelScope
import actions.DownloadActionTask
import kotlinx.coroutines.launch
import app.player.ui.DownloadNetworkMode
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog
import java.util.concurrent.TimeUnit

class DownloadDialogClickListener(
    val dialog: DownloadDialog,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // dialog here is the fragment's own Dialog, which may be null; in that case the
                // safe call does nothing.
                dialog.dialog?.dismiss()
            }

            1 -> {
                // The picker gets the "date" key, the archive day labels and the current index so
                // it can preselect that entry. It is shown through the child fragment manager so
                // it stays tied to this dialog.
                OptionPickerDialog.newInstance("date", dialog.downloadViewModel().archiveDaysState.value, dialog.downloadViewModel().selectedDayIndex.value).show(dialog.childFragmentManager, null)
            }

            2 -> {
                DownloadSettingsFragment().show(dialog.childFragmentManager, null)
            }

            3 -> {
                OptionPickerDialog.newInstance("duration", dialog.downloadViewModel().durations, dialog.downloadViewModel().durationIndex.value).show(dialog.childFragmentManager, null)
            }

            4 -> {
                val l = dialog.downloadViewModel().selectedTimeMillis.value
                // If no time has been selected yet, the click does nothing.
                if (l != null) {
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(l)
                    // durationIndex is zero-based, so index 0 gives 60 and index 2 gives 180.
                    val minutes = (dialog.downloadViewModel().durationIndex.value + 1) * 60
                    val downloadViewModel = dialog.downloadViewModel()
                    // This is true only when the network mode equals DownloadNetworkMode and the
                    // settings view model is not offline.
                    val wifiOnly = dialog
                        .settingsViewModel()
                        .networkMode
                        .value == DownloadNetworkMode && !dialog
                        .settingsViewModel()
                        .isOffline
                    val videoUrl = dialog.settingsViewModel().videoUrl
                    // Unlike the retry in DownloadDialogTask, the selected day's date is not added
                    // to the start seconds here.
                    downloadViewModel.viewModelScope.launch(
                        block = RequestDownloadTask(
                            downloadViewModel,
                            wifiOnly,
                            seconds,
                            videoUrl,
                            minutes
                        )
                    )
                }
            }

            else -> {
                val downloadViewModel = dialog.downloadViewModel()
                // This is the only branch that launches on dispatchers.io; the others use the
                // scope's default dispatcher.
                downloadViewModel.viewModelScope.launch(
                    downloadViewModel.dispatchers.io,
                    block = DownloadActionTask(downloadViewModel)
                )
            }
        }
    }
}
