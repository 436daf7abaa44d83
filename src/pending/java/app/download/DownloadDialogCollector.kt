/*
 * Applies each value emitted by the download dialog's flows, with the action id choosing how to
 * read it. It switches between the settings and progress panels, fills the day, time and duration
 * labels, reacts to download events, and hands a download URL to the system DownloadManager. The
 * value arrives as Any? and is cast to the type its id expects, so pairing an id with a different
 * flow fails with ClassCastException. Any id above 4 is treated as a download URL.
 */
package app.download

import android.net.Uri
import android.os.Environment
import android.app.DownloadManager
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.viewModelScope
import app.core.MoscowTimeUtils
import app.core.util.TaggedHolder
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messages.DialogMessage
import messages.ToastMessage
import app.dto.DownloadDto
import app.player.ui.ConnectionMode
import player.VideoPlayerViewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog
import tasks.DownloadStartedTask

class DownloadDialogCollector(
    val dialog: DownloadDialog,
    val actionId: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (actionId) {
            0 -> {
                // Only the Ready and Preparing states are handled; any other state throws
                // NoWhenBranchMatchedException.
                val r = value as DownloadState
                val binding = dialog.binding()
                if (r == DownloadStateReady) {
                    binding.llDownloadSetting.visibility = View.VISIBLE
                    binding.llDownloadInfo.visibility = View.GONE
                } else {
                    if (r != DownloadStatePreparing) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Entering Preparing resets the bar and the percentage text to 0, so a new
                    // attempt does not show the progress of the previous one.
                    binding.llDownloadSetting.visibility = View.GONE
                    binding.llDownloadInfo.visibility = View.VISIBLE
                    binding.tvTitle.setText(R.string.video_download_preparing_title)
                    binding.tvBody.setText(R.string.video_download_preparing_body)
                    binding.ivPreparing.setImageDrawable(
                        dialog.resources.getDrawable(R.drawable.ic_download_preparing, null as Resources.Theme?)
                    )
                    binding.pbProgress.progress = 0
                    binding.tvPercentage.text = dialog.resources.getString(R.string.video_download_percentage, 0)
                }
            }
            1 -> {
                val p = value as Int
                val days = dialog.downloadViewModel().archiveDaysState.value
                // Indices outside the day list, such as -1, or 3 when there are three days, leave
                // the label unchanged.
                if (p >= 0) {
                    if (p < days.size) {
                        dialog.binding().tvDayLabel.text = days[p]
                    }
                }
            }
            2 -> {
                val event = value as DownloadEvent
                if (event is ProgressUpdate) {
                    val binding2 = dialog.binding()
                    // The bar and the text both take the same percentage value.
                    binding2.pbProgress.progress = event.percentage
                    binding2.tvPercentage.text = dialog
                        .resources
                        .getString(R.string.video_download_percentage, event.percentage)
                } else if (event is DownloadFailure) {
                    // The repeat button runs DownloadDialogTask action 0, which requests the
                    // download again with the current day, time and duration.
                    dialog
                        .settingsViewModel()
                        .showMessage(
                            DialogMessage(
                                R.string.msg_download_error,
                                R.string.button_repeat,
                                DownloadDialogTask(dialog, 0)
                            )
                        )
                } else if (event == DownloadCancelled) {
                    // Cancelling shows a toast and then closes the dialog.
                    dialog
                        .settingsViewModel()
                        .showMessage(ToastMessage(R.string.video_download_progress_title))
                    dialog.dismiss()
                } else if (event == DownloadCompleted) {
                    // The review prompt may be offered before the completion toast. The tag stored
                    // with the review preferences depends on whether the network mode equals
                    // ConnectionMode.
                    TaggedHolder(
                        dialog
                            .settingsViewModel()
                            .reviewPreferences,
                        if (dialog.settingsViewModel().networkMode.value == ConnectionMode) 37 else 41
                    )
                        .maybeShowReviewDialog(dialog.childFragmentManager)
                    dialog
                        .settingsViewModel()
                        .showMessage(ToastMessage(R.string.video_download_completed))
                } else {
                    // Any event type not handled above throws NoWhenBranchMatchedException.
                    if (event !is DownloadPermissionNotice) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The code reported to the settings view model depends on the notice's
                    // isIntercom flag.
                    VideoPlayerViewModel.reportEvent(
                        dialog.settingsViewModel(),
                        if (event.isIntercom) 40 else 44
                    )
                }
            }
            3 -> {
                // A null time leaves the duration label unchanged.
                val l = value as Long?
                if (l != null) {
                    dialog.binding().tvDuration.text = dialog.downloadViewModel().formatter.format(l)
                }
            }
            4 -> {
                val p = value as Int
                // The index must lie within durations, otherwise this throws
                // IndexOutOfBoundsException.
                dialog.binding().tvDurationValue.text = dialog.downloadViewModel().durations[p]
            }
            else -> {
                val str = (value as String)
                // An empty URL string enqueues nothing.
                if (str.isNotEmpty()) {
                    val componentId = dialog.downloadViewModel().componentId
                    val component = Component.Camera
                    val isIntercom = componentId == "intercom"
                    // The timestamp uses Moscow time, so 5 March at 14:07:09 gives 5-03-14-07-09
                    // before the .mp4 extension.
                    val filename = ("Мой дом "
                            + MoscowTimeUtils.createMoscowFormat("d-MM-HH-mm-ss").format(Date().time)
                            + ".mp4")
                    val downloadUri = Uri.parse(str)
                    val downloadRequest = DownloadManager.Request(downloadUri)
                    val downloadToken = dialog.downloadViewModel().token
                    // The access-token header is added only when a token exists.
                    if (downloadToken != null) {
                        downloadRequest.addRequestHeader("access-token", downloadToken)
                    }
                    downloadRequest.setTitle(filename)
                    downloadRequest.setDescription("Загрузка")
                    // The file goes into a subfolder of the public Downloads directory and uses
                    // the same name as the notification title.
                    downloadRequest.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "Мой дом" + File.separator + filename
                    )
                    // A value of 1 is DownloadManager.Request's visible-and-notify-completed mode,
                    // which keeps the notification shown after the download finishes.
                    downloadRequest.setNotificationVisibility(1)
                    // enqueue returns the system download id, which the DownloadDto records
                    // together with the page id.
                    val enqueue = dialog.downloadDataManager.value.enqueue(downloadRequest)
                    val downloadViewModel = dialog.downloadViewModel()
                    // pageId must be set at this point; a null value throws NullPointerException.
                    val downloadDto = DownloadDto(
                        dialog.downloadViewModel().pageId!!,
                        enqueue,
                        isIntercom
                    )
                    downloadViewModel.viewModelScope.launch(
                        block = DownloadStartedTask(
                            downloadViewModel,
                            downloadDto,
                            4
                        )
                    )
                }
            }
        }
    }
}
