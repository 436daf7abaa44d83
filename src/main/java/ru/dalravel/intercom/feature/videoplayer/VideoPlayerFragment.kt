/*
 * Plays a stream URL from VideoPlayerViewModel in an ExoPlayer that exists only between onStart
 * and onStop, and mirrors the view model's flows onto the screen. These cover the live and archive
 * chips, speed, stream error, door state, event-type chips and the event list. Every flow is
 * collected through collectOnLifecycle, so updates pause while the view is below STARTED. Cameras
 * get the archive time chip, and other sources get the door button, event types and events.
 * Downloads open a DownloadDialog child when available, and otherwise a banner.
 */
package ru.dalravel.intercom.feature.videoplayer

import android.app.DownloadManager
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.showCustomSnackBarWithButton
import ru.dalravel.intercom.feature.video_player.impl.EventsLinearLayoutManager
import ru.dalravel.intercom.feature.videoplayer.databinding.FragmentVideoPlayerBinding
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadDialog
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadViewModel
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.statusAndProgress
import ru.dalravel.intercom.feature.videoplayer.model.DownloadItem

/**
 * A camera's or an intercom's video: live, or a camera's archive from a time picked today, at the
 * chosen speed; a gate's door opens from here. Download needs the address's video service, and
 * without it the banner offers the leave-order form.
 */
class VideoPlayerFragment : Fragment(R.layout.fragment_video_player) {

    internal val viewModel: VideoPlayerViewModel by viewModel()
    /** Shared with the download sheet, which hands its chosen piece back through [tryToStartDownload]. */
    internal val downloadViewModel: DownloadViewModel by viewModel()
    internal val binding by viewBinding(FragmentVideoPlayerBinding::bind)
    /**
     * Null outside onStart and onStop. play and the speed collector skip it while null, and
     * onStart reapplies the current URL and speed.
     */
    internal var player: ExoPlayer? = null
    internal lateinit var eventsAdapter: EventsAdapter
    /**
     * Kept so that playbackSpeedDialogEvent can dismiss the open dialog.
     */
    private var speedDialog: AlertDialog? = null
    /** The archive keeps Moscow time, as the journal and the download sheet show it. */
    private val moscow = TimeZone.getTimeZone("Europe/Moscow")
    /**
     * Formats the archive chip's time, both at the picked start and while playing.
     */
    private val timeFormatter = SimpleDateFormat("HH:mm", Locale("ru")).apply { timeZone = moscow }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isCamera = viewModel.playerState == PlayerState.Camera
        binding.toolbar.text = viewModel.title
        binding.btnOpenDoor.isVisible = !isCamera
        binding.chipDate.isVisible = isCamera
        binding.hsEventTypes.isVisible = !isCamera
        binding.rvEvents.isVisible = !isCamera
        // The type-name lookup reads eventTypes each time a row binds. A type missing from the
        // list gives null, and the adapter then shows the raw type.
        eventsAdapter = EventsAdapter({ type -> viewModel.eventTypes.value.find { it.type == type }?.name }, viewModel::onEventSelected)
        binding.rvEvents.adapter = eventsAdapter
        binding.rvEvents.layoutManager = EventsLinearLayoutManager(requireContext()).apply { scrollEnabled = true }
        binding.btnOpenDoor.setOnClickListener { viewModel.openDoor() }
        binding.chipLive.setOnClickListener { viewModel.goLive() }
        binding.chipDate.setOnClickListener { pickArchiveTime() }
        binding.btnPlaybackSpeed.setOnClickListener { showSpeedDialog() }
        binding.playerView.setOnClickListener { toggleControls() }
        binding.btnDownload.setOnClickListener {
            if (viewModel.isDownloadAvailable) {
                // Shown through childFragmentManager and given this fragment's own arguments
                // bundle.
                DownloadDialog().apply { arguments = this@VideoPlayerFragment.requireArguments() }.show(childFragmentManager, null)
            } else {
                ShowConnectServicesBannerCallback(this)()
            }
        }

        // A new URL replaces the media item. play drops it while no player exists, and onStart
        // plays the current value again.
        viewModel.streamUrl.collectOnLifecycle { play(it) }
        viewModel.events.collectOnLifecycle { eventsAdapter.submitList(it) }
        // Each position is handled in a new coroutine on the view's lifecycle scope. That
        // coroutine is not tied to the STARTED collection, so it runs on when the view stops and
        // is cancelled only when the view is destroyed.
        viewModel.playingEventPosition.collectOnLifecycle { viewLifecycleOwner.lifecycleScope.launch { scrollToEventPosition(it) } }
        // The archive's chip follows the playing time.
        viewModel.timelineUpdateEvent.collectOnLifecycle {
            // archiveTime holds seconds and currentPosition milliseconds, hence the times 1000.
            // For example, a start at 12:00 with 90000 ms played shows 12:01. In live mode
            // archiveTime is null and the chip is left unchanged.
            viewModel.archiveTime.value?.let { binding.chipDate.text = timeFormatter.format(Date(it * 1000 + (player?.currentPosition ?: 0))) }
        }
        // Rebuilds every chip on any change to the type list or the selection. A chip labelled
        // all_events is put first, and a chip is checked when its type equals the selected one.
        viewModel.eventTypes.combine(viewModel.eventType, ::Pair).collectOnLifecycle { (types, selected) ->
            binding.llEventTypes.removeAllViews()
            (listOf("" to getString(R.string.all_events)) + types.map { it.type to it.name }).forEach { (type, name) ->
                binding.llEventTypes.addView(Chip(requireContext()).apply {
                    text = name
                    tag = type
                    isCheckable = true
                    isChecked = type == selected
                    setOnClickListener { viewModel.selectEventType(type) }
                })
            }
        }
        viewModel.isStreamError.collectOnLifecycle { binding.llVideoError.isVisible = it }
        viewModel.archiveTime.collectOnLifecycle { time ->
            binding.chipLive.isChecked = time == null
            // Exactly one of the two chips is checked: live when archiveTime is null, the archive
            // chip otherwise.
            binding.chipDate.isChecked = time != null
            // With no archive time the chip shows the archive label. With one it shows that time
            // in Moscow, so 1800 seconds past a Moscow midnight shows 00:30.
            binding.chipDate.text = time?.let { timeFormatter.format(Date(it * 1000)) } ?: getString(R.string.archive)
        }
        viewModel.playbackSpeed.collectOnLifecycle {
            binding.btnPlaybackSpeed.text = it.text
            // onStart also applies the current speed, so a player created later does not miss it.
            player?.setPlaybackSpeed(it.value)
        }
        viewModel.playbackSpeedDialogEvent.collectOnLifecycle { speedDialog?.dismiss() }
        // Only true changes the text here. isOpenDoorError's false is what sets the plain label
        // again.
        viewModel.isDoorOpened.collectOnLifecycle { opened ->
            if (opened) binding.btnOpenDoor.setText(R.string.door_opened)
        }
        viewModel.isOpenDoorError.collectOnLifecycle { isError ->
            binding.btnOpenDoor.setText(if (isError) R.string.open_door_error else R.string.open_door)
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh player on each start, attached to the view before the listener, speed and
        // current URL are applied to it.
        player = ExoPlayer.Builder(requireContext()).build().also { binding.playerView.player = it }
        player?.addListener(object : Player.Listener {
            // Playback errors are passed to the view model rather than handled here.
            override fun onPlayerError(error: PlaybackException) = viewModel.onPlaybackError()
        })
        player?.setPlaybackSpeed(viewModel.playbackSpeed.value.value)
        play(viewModel.streamUrl.value)
    }

    override fun onStop() {
        // The view is detached before release, so it never holds a released player.
        binding.playerView.player = null
        player?.release()
        player = null
        super.onStop()
    }

    private fun play(url: String?) {
        val player = player ?: return
        // A null URL stops playback but keeps the player.
        if (url == null) return player.stop()
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    /** The download sheet's piece, exported and then downloaded through the view model the two share. */
    internal fun tryToStartDownload(start: Long, length: Long, name: String) {
        downloadViewModel.startDownload(start, length, name)
    }

    /** Follows a download on the event it was started for, until the download manager ends it. */
    internal fun getDownloadProgress(downloadId: Long) {
        // Polls the DownloadManager every 500 ms on the view's lifecycle scope. Polling ends on
        // success, on failure, when statusAndProgress gives null, or when the view is destroyed.
        val downloadManager = requireContext().getSystemService(DownloadManager::class.java)!!
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                val (status, percentage) = downloadManager.statusAndProgress(downloadId) ?: return@launch
                when (status) {
                    // Success clears the state to null and failure sets Error. Any other status,
                    // such as pending or paused, reports InProgress with the latest percentage.
                    DownloadManager.STATUS_SUCCESSFUL -> return@launch viewModel.setDownloadState(downloadId, null)
                    DownloadManager.STATUS_FAILED -> return@launch viewModel.setDownloadState(downloadId, DownloadItem.State.Error)
                    else -> viewModel.setDownloadState(downloadId, DownloadItem.State.InProgress(percentage))
                }
                delay(500)
            }
        }
    }

    /** The archive of today (Moscow) from the time picked. */
    private fun pickArchiveTime() {
        // The picker opens at Moscow's current hour and minute.
        val now = Calendar.getInstance(moscow)
        TimePickerDialog(requireContext(), { _, hour, minute ->
            val time = Calendar.getInstance(moscow).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
            }
            // Epoch seconds for today's Moscow date at the picked hour and minute, with seconds
            // zeroed. The milliseconds left over from now are dropped by the division, so picking
            // 14:05 gives the second of 14:05:00 today.
            ArchiveTimeSelectedListener(viewModel)(time.timeInMillis / 1000, true)
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
    }

    /** A tap on the video fades the controls out, or back in. */
    private fun toggleControls() {
        // Shows the controls when hidden or still partly faded, and hides them otherwise, so a tap
        // during a fade-out fades them back in.
        val show = !binding.clControl.isVisible || binding.clControl.alpha < 1f
        // Made visible first so that a fade-in can be seen.
        binding.clControl.isVisible = true
        binding.clControl.animate().alpha(if (show) 1f else 0f).setListener(MenuVisibilityListener(binding, show))
    }

    private fun showSpeedDialog() {
        // The checked index comes from isSelected. If no value is selected, indexOfFirst gives -1
        // and no item is checked.
        val values = viewModel.playbackValues.value
        // Kept in speedDialog so that playbackSpeedDialogEvent can close it. Choosing an item does
        // not dismiss the dialog here.
        speedDialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(values.map { it.text }.toTypedArray(), values.indexOfFirst { it.isSelected }) { _, which ->
                viewModel.onSpeedSelected(values[which])
            }
            .show()
    }

    internal fun showConnectServicesBanner() {
        // Indefinite, so the banner stays until it is acted on or dismissed.
        showCustomSnackBarWithButton(
            binding.root,
            Snackbar.LENGTH_INDEFINITE,
            R.string.msg_need_internet_subscription,
            R.string.connect,
            null,
            Gravity.START,
            true,
        ) {
            // Both destination ids come from this fragment's arguments. Bundle.getInt gives 0 for
            // a missing key.
            findNavController().navigateSafe(
                requireArguments().getInt("alleRixDestination"),
                bundleOf("previousPage" to requireArguments().getInt("videoPlayerDestination")),
            )
        }
    }

    /**
     * Each call starts its own coroutine. Collection starts again each time the view reaches
     * STARTED and is cancelled whenever it drops below.
     */
    private fun <T> Flow<T>.collectOnLifecycle(action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
        }
    }
}
