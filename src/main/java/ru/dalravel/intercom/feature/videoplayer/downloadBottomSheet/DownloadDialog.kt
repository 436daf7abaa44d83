/*
 * Lets the user pick a day, start time and length of archive, and asks DownloadViewModel to have
 * the server export that piece. The export URL passed to startDownload goes to the system
 * DownloadManager, and its id is recorded with addDownload. A loop then polls the download every
 * 500 ms through statusAndProgress, and its percentages and end reach the views through
 * provideEvent.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import android.app.DownloadManager
import android.app.TimePickerDialog
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.MoscowTimeUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.videoplayer.R
import ru.dalravel.intercom.feature.videoplayer.TryToStartDownloadCallback
import ru.dalravel.intercom.feature.videoplayer.VideoPlayerFragment
import ru.dalravel.intercom.feature.videoplayer.VideoPlayerViewModel
import ru.dalravel.intercom.feature.videoplayer.loadDownloadProgress
import ru.dalravel.intercom.feature.videoplayer.databinding.DialogDownloadBinding

/**
 * The archive download sheet of the player: the day, start and length, then the server's export
 * and the download manager saving the file under Downloads/Мой дом.
 */
class DownloadDialog : BottomSheetDialogFragment(R.layout.dialog_download) {

    /** The player's, which starts the download the sheet hands it. */
    internal val downloadViewModel: DownloadViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Same owner as downloadViewModel, the parent fragment, so the sheet and player share one
     * instance; requireParentFragment throws IllegalStateException when there is no parent
     * fragment.
     */
    internal val playerViewModel: VideoPlayerViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * A getter, so bindDialogDownload runs again on each read of binding.
     */
    internal val binding: DialogDownloadBinding
        get() = bindDialogDownload()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSelectDate.setOnClickListener {
            // The day names are read at click time; the index chosen is the day's offset back from
            // today.
            choose(downloadViewModel.archiveDayNames.value, downloadViewModel::selectDay)
        }
        // Index i chosen means i + 1 minutes to DownloadViewModel.
        binding.tvSelectDuration.setOnClickListener { choose(downloadViewModel.durationlist, downloadViewModel::selectDuration) }
        binding.tvSelectStartTime.setOnClickListener {
            // Opens at 00:00 in 24-hour form; the picked hour and minute are added to the Moscow
            // start of the selected day.
            TimePickerDialog(requireContext(), { _, hour, minute -> downloadViewModel.selectTime(hour, minute) }, 0, 0, true).show()
        }
        binding.btnDownload.setOnClickListener {
            // The cast throws ClassCastException unless the parent is a VideoPlayerFragment.
            downloadViewModel.chooseDownload(playerViewModel.events.value, TryToStartDownloadCallback(requireParentFragment() as VideoPlayerFragment))
        }
        // Each collector runs until the view is destroyed and this scope is cancelled.
        with(viewLifecycleOwner.lifecycleScope) {
            launch { collectScreenState() }
            launch { collectSelectedDay() }
            launch { collectSelectedTime() }
            launch { collectSelectedDurationId() }
            launch { collectDownloadUrl() }
            launch { collectEvents() }
            launch { observeDownloadChanges() }
        }
    }

    private fun choose(items: List<String>, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setItems(items.toTypedArray()) { _, which -> onChosen(which) }
            .show()
    }

    /**
     * The !! throws NullPointerException if the system returns no DownloadManager.
     */
    private val downloadManager: DownloadManager
        get() = requireContext().getSystemService(DownloadManager::class.java)!!

    /**
     * The export's file goes to the download manager, with the user's token as the API wants it,
     * named by the Moscow time of the download, for example "Мой дом 5-03-14-07-09.mp4".
     */
    fun startDownload(url: String) {
        // Names have one-second resolution, so two downloads started within the same second get
        // the same filename.
        val filename = "Мой дом " + MoscowTimeUtils.createMoscowFormat("d-MM-HH-mm-ss").format(Date().time) + ".mp4"
        val request = DownloadManager.Request(Uri.parse(url))
            .addRequestHeader("access-token", downloadViewModel.token)
            .setTitle(getString(R.string.download))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Мой дом" + File.separator + filename)
        // The returned id links the database record, the progress loop and the player's progress
        // view.
        val downloadId = downloadManager.enqueue(request)
        downloadViewModel.viewModelScope.launch {
            // Stored before polling starts, so the record named by urlDescription exists when the
            // loop looks it up at the end.
            downloadViewModel.addDownload(downloadId)
            getDownloadProgress(downloadId)
            (parentFragment as? VideoPlayerFragment)?.loadDownloadProgress(downloadId)
        }
    }

    /** Follows the download manager's progress until it ends. */
    fun getDownloadProgress(downloadId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // A null row means the download is gone from the download manager's table and ends
                // the loop with no event.
                val (status, percentage) = downloadManager.statusAndProgress(downloadId) ?: return@launch
                // Success and failure both leave the loop through handleDownloadComplete, given
                // the record found by urlDescription.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    return@launch handleDownloadComplete(downloadViewModel.getDownload(downloadViewModel.urlDescription), status)
                }
                provideEvent(DownloadEvent.ChangeProgress(percentage))
                delay(500)
            }
        }
    }

    fun provideEvent(event: DownloadEvent) {
        when (event) {
            DownloadEvent.DownloadStarted -> binding.tvInfoTitle.setText(R.string.video_download_started)
            is DownloadEvent.ChangeProgress -> {
                binding.pbDownload.progress = event.percentage
                binding.tvDownloadProgress.text = getString(R.string.video_download_percentage, event.percentage)
            }
            DownloadEvent.DownloadComplete -> {
                Toast.makeText(requireContext(), R.string.video_download_complete, Toast.LENGTH_SHORT).show()
                // The player keeps the view model: the next sheet opens on the settings.
                resetToVideoDownloadSettings()
                // Only success closes the sheet; an error leaves it open on the settings.
                dismiss()
            }
            is DownloadEvent.Error -> {
                Toast.makeText(requireContext(), event.message.getMessageText(requireContext()), Toast.LENGTH_SHORT).show()
                resetToVideoDownloadSettings()
            }
        }
    }
}

/** The download's status and its percentage done, or null once the download manager forgot it. */
internal fun DownloadManager.statusAndProgress(downloadId: Long): Pair<Int, Int>? =
    query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
        if (!cursor.moveToFirst()) return null
        // Total is not positive until the size is known, which gives 0% and avoids dividing by
        // zero. Otherwise 3_000_000 of 12_000_000 bytes gives 3_000_000 * 100 / 12_000_000 = 25,
        // and the product is kept in Long so it cannot overflow for large files.
        val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        val done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) to
            if (total > 0) (done * 100 / total).toInt() else 0
    }
