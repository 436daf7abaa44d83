/*
 * Pushes values emitted by the video player's view-model flows into the fragment's views, and each
 * instance handles one kind of value. The integer label fixed at construction picks the branch of
 * invoke, so the same class can be registered once per flow with a different label. Each branch
 * casts the incoming value to the type that label expects. It then reads and writes fragment state
 * directly: binding, viewModel, adapters, formatters and fields that keep the current snackbar and
 * tooltips. All work runs on whatever dispatcher the collecting coroutine uses, and nothing is
 * stored here between calls.
 */
package app.player.ui

import android.app.DownloadManager
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import confetti.ConfettiParties
import app.intercom.sync.Logger2
import dialog.EventDetailsDialog
import door.DoorState
import event.DownloadVideo
import event.OpenScreen
import event.PlayerEvent
import event.ShowConfetti
import event.ShowMessage
import event.ShowSnackbar
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import message.MessageSnackbarConfig
import model.DownloadRecord
import model.VideoEvent
import popup.TooltipPopup
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import snackbar.showMessageSnackbar
import app.tooltip.TooltipBuilder
import tooltip.TooltipPosition
import util.DateUtils

/**
 * Implements the suspend function type (Any?) -> Unit so an instance can be passed where a flow
 * collector lambda is expected; label must match the flow it is attached to, or the cast in the
 * chosen branch fails with ClassCastException.
 */
class VideoPlayerStateCollector(val fragment: VideoPlayerFragment, val label: Int) : suspend (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (label) {
            0 -> {
                // Date list branch: relabels the existing date chips, sets the selected-date chip
                // and then posts work to the scroll view; it creates no chips, it only relabels
                // the ones already in the group.
                val dates = value as List<Date>
                val binding = fragment.binding
                binding.chipGroupDates?.let { group ->
                    group.children.forEachIndexed { index, child ->
                        // Chips are laid out in reverse order of the dates
                        val dateIndex = group.childCount - 1 - index
                        // Chips without a matching date keep their old text. For example, 4 chips
                        // and 3 dates give dateIndex 3, 2, 1, 0, so only the first chip is
                        // skipped.
                        if (dateIndex >= 0 && dateIndex < dates.size) {
                            (child as Chip).text = fragment.chipDateFormatter.format(dates[dateIndex])
                                .replaceFirstChar { it.uppercaseChar() }
                        }
                    }
                }
                binding.chipSelectedDate?.let { chip ->
                    val selectedIndex = fragment.viewModel.selectedDayIndex.value
                    val availableDates = fragment.viewModel.availableDates.value
                    // The selection counts back from the end of availableDates: with 7 dates,
                    // index 0 picks availableDates[6] and index 6 picks availableDates[0]. Any
                    // index outside 0..6 falls back to the first date. Both paths index the list
                    // directly, so it must be non-empty and hold at least selectedIndex + 1
                    // entries.
                    val selectedDate = if (selectedIndex >= 0 && selectedIndex < 7) {
                        availableDates[availableDates.size - 1 - selectedIndex]
                    } else {
                        availableDates[0]
                    }
                    chip.text = fragment.dateFormatter.format(selectedDate)
                        .replaceFirstChar { it.uppercaseChar() }
                        .removeSuffix(".")
                    chip.setOnClickListener(VideoPlayerClickListener(fragment, 1))
                }
                binding.dateScroll?.let { scroll ->
                    scroll.post(im.threads.ui.holders.a_2(11, scroll))
                }
            }
            1 -> {
                val time = value as Long?
                val timeMillis = time ?: DateUtils.now().timeInMillis
                fragment.seekTo(timeMillis, false)
            }
            2 -> {
                val events = value as List<VideoEvent>
                // The list and the empty placeholder are toggled as a pair; an empty list is still
                // submitted so the adapter and time bar are cleared too.
                if (events.isEmpty()) {
                    fragment.binding.rvEvents?.visibility = View.GONE
                    fragment.binding.emptyEventsView?.visibility = View.VISIBLE
                } else {
                    fragment.binding.rvEvents?.visibility = View.VISIBLE
                    fragment.binding.emptyEventsView?.visibility = View.GONE
                }
                fragment.eventsAdapter.submitList(events)
                fragment.binding.timeBar.setEventList(events)
                // Called after both the adapter and the time bar hold the new list.
                fragment.onEventsUpdated()
            }
            3 -> {
                val event = value as PlayerEvent?
                if (event != null) {
                    when (event) {
                        is ShowMessage -> {
                            // Keeping the returned snackbar in currentSnackbar lets the fragment
                            // reach the one now on screen. The action lambda hands the original
                            // event back to onMessageAction.
                            fragment.currentSnackbar = fragment.showMessageSnackbar(
                                fragment.binding.playerContainer,
                                MessageSnackbarConfig(
                                    event.titleRes,
                                    event.textRes,
                                    event.iconRes,
                                    fragment.windowInsets?.top,
                                    event.duration,
                                    event.isClosable
                                ) { fragment.onMessageAction(event) }
                            )
                        }
                        is ShowSnackbar -> {
                            val messageView = fragment.layoutInflater
                                .inflate(R.layout.snackbar_player_message, null) as FrameLayout
                            // A layout without tvSnackTitle fails here with a NullPointerException
                            // naming the missing resource, before any snackbar is made.
                            val titleView = messageView.findViewById<TextView>(R.id.tvSnackTitle)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " +
                                        messageView.resources.getResourceName(R.id.tvSnackTitle)
                                )
                            // The snackbar gets empty text because its visible content comes from
                            // messageView; the transparent background lets that layout's own
                            // styling show.
                            val snackbar = Snackbar.make(fragment.binding.playerContainer, "", event.duration)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(Color.TRANSPARENT)
                            val snackbarLayout = snackbarView as Snackbar.SnackbarLayout
                            // Replace the default snackbar look with the custom message layout
                            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                            params.setMargins(0, 0, 0, 0)
                            // isLandscape() returns a nullable Boolean: only true places the
                            // snackbar at the top, while false and null both keep it at the
                            // bottom.
                            params.gravity = if (fragment.isLandscape() != true) {
                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            } else {
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            }
                            snackbarView.layoutParams = params
                            snackbarLayout.setPadding(0, 0, 0, 0)
                            // Index 0 puts the custom view first among the snackbar layout's
                            // children.
                            snackbarLayout.addView(messageView, 0)
                            // The title is set and made visible only when titleRes is non-null;
                            // otherwise the title view keeps its state from the layout.
                            event.titleRes?.let {
                                titleView.setText(it)
                                titleView.visibility = View.VISIBLE
                            }
                            titleView.gravity = event.gravity
                            fragment.currentSnackbar = snackbar
                            snackbar.show()
                        }
                        is OpenScreen -> {
                            val navController = fragment.findNavController()
                            val target = event.target
                            // When target is null, both destination and arguments are passed as
                            // null.
                            com.bumptech.glide.c_2.u(navController, target?.destination, target?.arguments)
                        }
                        is DownloadVideo -> {
                            // The file name is a fixed prefix plus the event timestamp in the
                            // pattern d.MM HH.mm.ss and an .mp4 suffix. For example, 5 March at
                            // 14:07:09 yields the middle part 5.03 14.07.09, which contains no
                            // colons.
                            val fileName = "\u0421\u043e\u0431\u044b\u0442\u0438\u0435 " +
                                DateUtils.dateFormat("d.MM HH.mm.ss").format(event.timestamp) + ".mp4"
                            val request = DownloadManager.Request(Uri.parse(event.url))
                            // The token is read through a cast of tokenSource to Logger2, which
                            // throws if tokenSource is another type. A missing token is sent as an
                            // empty access-token header.
                            val token = (fragment.viewModel.tokenSource as Logger2).tokenStore.token
                            request.addRequestHeader("access-token", token ?: "")
                            request.setTitle(fileName)
                            request.setDescription("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430")
                            // The file is saved under a fixed subfolder of the public Downloads
                            // directory.
                            request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS,
                                "\u041c\u043e\u0439 \u0434\u043e\u043c" + File.separator + fileName
                            )
                            // The system download notification stays visible while downloading and
                            // after completion.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // enqueue returns the id that links the DownloadRecord and
                            // trackDownload to this download.
                            val downloadId = fragment.downloadManager.enqueue(request)
                            val viewModel = fragment.viewModel
                            val record = DownloadRecord(event.eventId, downloadId, true)
                            // Saving runs in viewModelScope, so it continues after this
                            // collector's coroutine or the fragment view goes away; trackDownload
                            // is called without waiting for the save.
                            viewModel.viewModelScope.launch { viewModel.saveDownload(record) }
                            fragment.trackDownload(downloadId)
                        }
                        ShowConfetti -> {
                            val konfettiView = fragment.binding.konfettiView
                            konfettiView.start(ConfettiParties.create(fragment.resources))
                        }
                    }
                }
            }
            4 -> {
                val doorState = value as DoorState
                val openDoorButton = fragment.binding.btnOpenDoor
                // The button's own animateChanges flag decides whether the new door state is
                // animated.
                openDoorButton.updateState(doorState, openDoorButton.animateChanges)
            }
            5 -> {
                val speed = value as PlaybackSpeed
                // With no player the speed is dropped here, not stored.
                fragment.player?.setPlaybackSpeed(speed.value)
            }
            6 -> {
                // Player mode branch: the toolbar is reconfigured on every emission, then the
                // layout is switched for intercom or camera mode.
                val state = value as PlayerState?
                fragment.binding.toolbar?.let { toolbar ->
                    toolbar.setupWithNavController(
                        fragment.findNavController(),
                        AppBarConfiguration(fragment.findNavController().graph)
                    )
                    toolbar.setNavigationOnClickListener(VideoPlayerClickListener(fragment, 0))
                    toolbar.setTitle(fragment.viewModel.title)
                }
                // Intercom mode shows the open-door button; for every screen type other than 7 it
                // also hides timeline events and, only in landscape, the seek buttons.
                if (state == PlayerState.Intercom) {
                    val intercom = state as PlayerState.Intercom
                    val binding = fragment.binding
                    fragment.setupIntercom(intercom)
                    val openDoorButton = binding.btnOpenDoor
                    openDoorButton.visibility = View.VISIBLE
                    openDoorButton.setOnButtonClickListener(VideoPlayerClickListener(fragment, 8))
                    if (fragment.viewModel.screenType != 7) {
                        binding.timeBar.setEventsVisibility(false)
                        if (fragment.isLandscape() == true) {
                            binding.btnForward.visibility = View.GONE
                            binding.btnRewind.visibility = View.GONE
                        }
                    }
                } else if (state == PlayerState.Camera) {
                    val camera = state as PlayerState.Camera
                    val binding = fragment.binding
                    fragment.setupCamera(camera)
                    val openDoorButton = binding.btnOpenDoor
                    val rewindButton = binding.btnRewind
                    val forwardButton = binding.btnForward
                    openDoorButton.visibility = View.GONE
                    binding.openDoorLabel.visibility = View.GONE
                    if (fragment.isLandscape() == true) {
                        forwardButton.visibility = View.GONE
                        rewindButton.visibility = View.GONE
                    } else if (fragment.isLandscape() == false) {
                        forwardButton.setImageResource(R.drawable.ic_fast_forward_24)
                        rewindButton.setImageResource(R.drawable.ic_rewind_back_24)
                    }
                    // Archive controls are hidden when there is no archive but are never made
                    // visible here.
                    if (!fragment.viewModel.hasArchive) {
                        binding.archiveControls.visibility = View.GONE
                    }
                    binding.timeBar.setEventsVisibility(false)
                } else {
                    // Any other state, including null, leaves the screen by popping the back
                    // stack.
                    fragment.findNavController().popBackStack()
                }
            }
            7 -> {
                val eventIndex = value as Int?
                if (eventIndex != null) {
                    val dialog = EventDetailsDialog(fragment.viewModel.eventsSource, eventIndex)
                    dialog.showIn(fragment.childFragmentManager)
                }
            }
            8 -> {
                val step = value as TooltipStep
                when (step) {
                    // Each tooltip popup is kept in its own fragment field. The three steps differ
                    // in anchor view, text, offset and the TooltipAction numbers given to onAction
                    // and onDismiss.
                    TooltipStep.Timeline -> {
                        val builder = TooltipBuilder(fragment.binding.timeBar)
                        builder.text = fragment.getString(R.string.tooltip_timeline)
                        builder.position = TooltipPosition.TOP
                        builder.gravity = Gravity.CENTER
                        builder.textGravity = Gravity.CENTER
                        builder.dismissOnTouch = true
                        builder.onDismiss = TooltipAction(fragment, 3)
                        val popup = TooltipPopup(builder)
                        fragment.timelineTooltip = popup
                        popup.show(xOffset = android.support.v4.media.session.e_2.j(16, fragment.resources))
                    }
                    TooltipStep.TimelineSmartEvents -> {
                        val builder = TooltipBuilder(fragment.binding.timeBar)
                        builder.text = fragment.getString(R.string.tooltip_timeline_smart_events)
                        builder.position = TooltipPosition.TOP
                        builder.gravity = Gravity.CENTER
                        builder.textGravity = Gravity.CENTER
                        builder.dismissOnTouch = true
                        builder.showOverlay = true
                        builder.onAction = TooltipAction(fragment, 4)
                        builder.onDismiss = TooltipAction(fragment, 5)
                        val popup = TooltipPopup(builder)
                        fragment.timelineSmartEventsTooltip = popup
                        // This step sets showOverlay on the builder and is shown with showOverlay
                        // instead of show.
                        popup.showOverlay(xOffset = android.support.v4.media.session.e_2.j(16, fragment.resources))
                    }
                    TooltipStep.SmartEventsTab -> {
                        fragment.binding.tabsEventTypes?.let { tabs ->
                            for (index in 0 until tabs.tabCount) {
                                // Only the tab at index 1 gets a tooltip; this is the first
                                // event-type tab after the all-events tab added in the event-types
                                // branch. With fewer than two tabs, no tooltip is shown.
                                if (index == 1) {
                                    tabs.getTabAt(index)?.let { tab ->
                                        val tabView = tab.view
                                        Log.d("TOOLTIP_INFO", tab.tag.toString())
                                        val builder = TooltipBuilder(tabView)
                                        builder.text = fragment.getString(R.string.tooltip_smart_events)
                                        builder.position = TooltipPosition.TOP
                                        builder.gravity = Gravity.CENTER
                                        builder.textGravity = Gravity.CENTER
                                        builder.dismissOnTouch = true
                                        builder.showOverlay = true
                                        builder.onAction = TooltipAction(fragment, 1)
                                        builder.onDismiss = TooltipAction(fragment, 2)
                                        val popup = TooltipPopup(builder)
                                        fragment.smartEventsTabTooltip = popup
                                        popup.show(yOffset = android.support.v4.media.session.e_2.j(12, fragment.resources))
                                    }
                                    // This return leaves invoke itself, ending the loop after
                                    // index 1 whether or not the tab existed.
                                    return
                                }
                            }
                        }
                    }
                }
            }
            9 -> {
                val state = value as EventTypesState
                when (state) {
                    // Hidden hides the tabs, the progress bar, the event list and the empty view
                    // together.
                    EventTypesState.Hidden -> {
                        val binding = fragment.binding
                        binding.tabsEventTypes?.visibility = View.GONE
                        binding.eventTypesProgress?.visibility = View.GONE
                        binding.rvEvents?.visibility = View.GONE
                        binding.emptyEventsView?.visibility = View.GONE
                    }
                    // Loading hides the tabs and shows progress without touching the event list.
                    EventTypesState.Loading -> {
                        fragment.binding.tabsEventTypes?.visibility = View.GONE
                        fragment.binding.eventTypesProgress?.visibility = View.VISIBLE
                    }
                    is EventTypesState.Loaded -> {
                        val types = state.types
                        fragment.binding.eventTypesProgress?.visibility = View.GONE
                        fragment.binding.tabsEventTypes?.let { tabs ->
                            tabs.visibility = View.VISIBLE
                            // Tabs are built only while the tab layout is empty, so later Loaded
                            // values with different types do not change the tabs; the adapter and
                            // time bar below are still updated.
                            if (tabs.tabCount == 0) {
                                val allEventsTab = tabs.newTab().setText(R.string.all_events)
                                // The all-events tab is tagged with an empty string and selected
                                // explicitly. Type tabs are tagged with the type id and added
                                // unselected, so the first tab stays the selection.
                                allEventsTab.setTag("")
                                tabs.addTab(allEventsTab, false)
                                tabs.selectTab(allEventsTab, true)
                                for (type in types) {
                                    val tab = tabs.newTab()
                                    tab.setText(type.title)
                                    tab.setTag(type.id)
                                    tabs.addTab(tab, false)
                                }
                            }
                        }
                        val adapter = fragment.eventsAdapter
                        // The adapter is refreshed only when the list differs by equality, which
                        // avoids a full rebind for a repeated identical list.
                        if (adapter.eventTypes != types) {
                            adapter.eventTypes = types
                            adapter.notifyDataSetChanged()
                        }
                        fragment.binding.timeBar.setEventTypes(types)
                    }
                }
            }
            else -> {
                // Every label outside 0..9 is treated as the error flag. A null value changes
                // nothing; true shows the error layout and makes the player view unclickable, and
                // false reverses both.
                val hasError = value as Boolean?
                if (hasError != null) {
                    fragment.binding.llVideoError.visibility = if (hasError) View.VISIBLE else View.GONE
                    fragment.binding.playerView.isClickable = !hasError
                }
            }
        }
    }
}
