/*
 * Shows player events as rows of a RecyclerView list, with ListAdapter diffing submitted lists
 * through TipDiffCallback(6). onCreateViewHolder inflates item_player_event, resolves each
 * required child by ID and wraps them in a ProgressBinding held by an ItemViewHolder.
 * onBindViewHolder then fills that binding from one PlayerEvent: icon and tint from the matching
 * entry in items, formatted time and duration, click handlers, download state and an optional
 * one-time background flash. items and selectedPosition are shared with callers and read on every
 * bind, and selectedPosition is cleared once its row has flashed. A single image loader, built in
 * init, serves every row.
 */
package app.player.ui

import address.FunctionAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.MoscowTimeUtils
import app.core5.ComponentHolder
import app.core5.ComponentSet
import app.core5.ImageLogger
import app.core7.NotificationParams
import app.dto.TimelineEventTypeDto
import app.navigation2.TipDiffCallback
import app.ui.FocusStateChangeRef
import callbacks.EventClickCallback
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.CollectionsCompat
import compat.ResourceCache
import decoding.IconDecoderFactory
import imagerequest.RequestBuilder
import imaging.DecodeConfig
import playerevents.ErrorState
import playerevents.PlayerEvent
import playerevents.ProgressState
import requests.ViewRequests
import ru.dalravel.intercom.R
import viewbinding.ProgressBinding
import viewtarget.IconViewTarget
import java.util.ArrayList

/**
 * showTimes switches rows between an interactive form, with duration text and click handlers, and
 * a disabled form; showDuration only matters together with showTimes, for the title style and
 * subtitle visibility.
 */
internal class EventListAdapter(
    context: Context,
    val showTimes: Boolean,
    val showDuration: Boolean,
    val downloadListener: FocusStateChangeRef,
    val refreshListener: FunctionAdapter,
    val eventClickListener: EventClickCallback
) : ListAdapter<PlayerEvent, RecyclerView.ViewHolder>(TipDiffCallback(6)) {
    /**
     * Built once in init and used to enqueue every row's icon request.
     */
    val imageLoader: ImageLogger
    /**
     * Position of the row to flash on its next bind; a match while showTimes is false leaves it
     * set and does not flash.
     */
    var selectedPosition: Int? = null
    /**
     * Event type descriptions matched by typeId on each bind; while null, every row gets the
     * default icon and the item_event_states colors.
     */
    var items: List<TimelineEventTypeDto>? = null

    init {
        // Image loader with an extra decoder for the event icons
        val componentHolder = ComponentHolder(context)
        // Five component lists go into the ComponentSet in this order; only the fifth gets an
        // entry, the icon decoder factory, and the other four stay empty.
        val list = ArrayList<Any>()
        val list1 = ArrayList<Any>()
        val list2 = ArrayList<Any>()
        val list3 = ArrayList<Any>()
        val list4 = ArrayList<Any>()
        val decodeConfig = DecodeConfig()
        list4.add(IconDecoderFactory(decodeConfig, 1))
        componentHolder.components = ComponentSet(
            CollectionsCompat.toImmutableList(list),
            CollectionsCompat.toImmutableList(list1),
            CollectionsCompat.toImmutableList(list2),
            CollectionsCompat.toImmutableList(list3),
            CollectionsCompat.toImmutableList(list4)
        )
        imageLoader = componentHolder.createComponent()
    }

    var isFirstBind = true
    /**
     * Formatter from MoscowTimeUtils for the HH:mm:ss pattern, applied to each event's time for
     * the row title.
     */
    val timeFormat = MoscowTimeUtils.createMoscowFormat("HH:mm:ss")

    /**
     * Only ItemViewHolder rows are filled; any other holder is left untouched. Changes to items or
     * selectedPosition reach a row only when it is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        if (holder is ItemViewHolder) {
            val vb = holder.binding

            val eventType = model.typeId
            val isActive = selectedPosition == position
            val downloadState = model.downloadState
            // First entry whose type equals the event's typeId; null when the event has no type,
            // items is null or no entry matches.
            val eventTypeDto = if (eventType != null && items != null) {
                items!!.firstOrNull { it.type == eventType }
            } else null

            val iconView = vb.iconView
            val title = vb.titleView
            val rootFrame = vb.rootFrame
            val progressIndicator = vb.progressIndicator
            val refreshButton = vb.refreshButton
            val downloadButton = vb.downloadButton

            // Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares it with UI_MODE_NIGHT_YES
            // (32), so the night setting picks the dark or light timeline color.
            val isDarkMode = (iconView.getResources().getConfiguration().uiMode and 48) == 32

            val lightColor = eventTypeDto?.timelineColorLight
            val darkColor = eventTypeDto?.timelineColorDark
            // The custom list needs the DTO and both colors; its two colors pair with COLOR_STATES
            // in order, so an enabled icon gets the timeline color and a disabled one gets
            // icon_tertiary. If either color is missing, the item_event_states resource is used
            // instead.
            val colorStateList = if (eventTypeDto != null && lightColor != null && darkColor != null) {
                ColorStateList(
                    COLOR_STATES,
                    intArrayOf(
                        if (isDarkMode) darkColor else lightColor,
                        iconView.getResources().getColor(R.color.icon_tertiary, null)
                    )
                )
            } else {
                ResourceCache.getColorStateList(R.color.item_event_states, null, iconView.getResources())
            }
            // Grouped events use the "multiple" icon when it is present
            val count = model.count
            // Example: count 3 with a non-blank multiple icon string uses svgIconMultipleBytes;
            // count 3 with a blank one, or count 1, uses svgIconBytes if that string is non-blank;
            // a null count or type gives null and so the default icon. The checks read the Base64
            // strings but return the byte properties.
            val iconBytes: ByteArray? = run {
                if (!(count != null && eventType != null)) {
                    return@run null
                }
                if (count > 1) {
                    val string2 = eventTypeDto?.svgIconMultipleBase64
                    if (string2 != null && !string2.isBlank()) {
                        return@run eventTypeDto!!.svgIconMultipleBytes
                    }
                }
                val string3 = eventTypeDto?.svgIconBase64
                if (string3 != null && !string3.isBlank()) {
                    eventTypeDto!!.svgIconBytes
                } else {
                    null
                }
            }

            // Icon bytes are loaded by the shared loader into an IconViewTarget on the icon view.
            if (iconBytes != null) {
                val context5 = iconView.getContext()
                val request = RequestBuilder(context5).apply {
                    this.data = iconBytes
                    target = IconViewTarget(iconView)
                    val weakView = NotificationParams(26, iconView)
                    this.listener = weakView
                }.build()
                imageLoader.enqueue(request)
            } else {
                // Without bytes, the request attached to this icon view is disposed before the
                // default move drawable is set.
                ViewRequests.forView(iconView).dispose()
                iconView.setImageResource(R.drawable.ic_event_move)
            }
            // The tint applies to both loaded and default icons; the view's enabled state picks
            // which of its two colors shows.
            iconView.setImageTintList(colorStateList)
            title.setText(timeFormat.format(model.time))
            // Both flags true gives the Primary16 style, any other combination the
            // Primary17_Regular style.
            title.setTextAppearance(if (showTimes && showDuration) R.style.TextAppearance_Intercom_Primary16 else R.style.TextAppearance_Intercom_Primary17_Regular)
            
            // Устанавливаем видимость подзаголовка
            val subtitle = vb.subtitleView
            subtitle.visibility = if (showTimes && showDuration) View.VISIBLE else View.GONE
            
            // Устанавливаем продолжительность только если showTimes=true
            if (showTimes) {
                // duration is split into hours, minutes and seconds, each padded to two digits.
                // Example: 3725 gives "01 час 02 мин 05 сек", 125 gives "02 мин 05 сек" and 45
                // gives "45 сек"; once hours show, minutes appear even at zero, as 3605 gives "01
                // час 00 мин 05 сек". The text is written even when showDuration keeps the
                // subtitle hidden.
                val duration = model.duration
                val seconds = duration % 60
                val minutes = (duration / 60) % 60
                val hours = duration / 3600
                val durationText = StringBuilder()
                when {
                    hours > 0 -> {
                        durationText.append(String.format("%02d час ", hours))
                        durationText.append(String.format("%02d мин ", minutes))
                    }
                    minutes > 0 -> {
                        durationText.append(String.format("%02d мин ", minutes))
                    }
                }
                durationText.append(String.format("%02d сек", seconds))
                subtitle.text = durationText.toString()
            }

            // Without times the row is non-interactive: download button, icon and title are
            // disabled, so the icon tint takes its disabled color, and the root frame's click
            // listener is h_2(20, this). With times, the container and download frame get
            // VideoControlClickListener with ordinals 0 and 1.
            if (!showTimes) {
                rootFrame.setOnClickListener(androidx.media3.ui.h_2(20, this))
                downloadButton.setEnabled(false)
                vb.iconView.setEnabled(false)
                title.setEnabled(false)
            } else {
                vb.containerLayout.setOnClickListener(VideoControlClickListener(this, model, 0))
                downloadButton.setEnabled(true)
                vb.downloadFrame.setOnClickListener(VideoControlClickListener(this, model, 1))
            }
            // Exactly one of download button, refresh button and progress indicator is visible:
            // progress for ProgressState, refresh for ErrorState, and download for any other
            // value.
            if (downloadState is ProgressState) {
                downloadButton.setVisibility(View.GONE)
                refreshButton.setVisibility(View.GONE)
                progressIndicator.setVisibility(View.VISIBLE)
                progressIndicator.setProgress(downloadState.progress)
            } else if (downloadState is ErrorState) {
                downloadButton.setVisibility(View.GONE)
                refreshButton.setVisibility(View.VISIBLE)
                progressIndicator.setVisibility(View.GONE)
            } else {
                downloadButton.setVisibility(View.VISIBLE)
                refreshButton.setVisibility(View.GONE)
                progressIndicator.setVisibility(View.GONE)
            }
            // Flash the background of the selected row once
            if (isActive && showTimes) {
                // Cleared before animating so a later rebind of this row does not start the flash
                // again.
                selectedPosition = null
                val resources = rootFrame.getResources()
                val etStartValues = intArrayOf(
                    resources.getColor(R.color.background_primary, null),
                    resources.getColor(R.color.background_primary_pressed, null)
                )
                val backgroundColor = etStartValues[0]
                val pressedColor = etStartValues[1]
                val etEndValues = intArrayOf(
                    pressedColor,
                    backgroundColor
                )
                // Two 500 ms ARGB animators run in sequence, background to pressed and then back,
                // about 1000 ms in all; each updates vb through a ColorUpdateListener and gets two
                // ColorStepListener callbacks with a color.
                val colorAnimator = ValueAnimator.ofArgb(*etStartValues)
                colorAnimator.setDuration(500L)
                colorAnimator.addUpdateListener(ColorUpdateListener(vb, 0))
                colorAnimator.addListener(ColorStepListener(vb, backgroundColor, 1))
                colorAnimator.addListener(ColorStepListener(vb, pressedColor, 0))
                val colorAnimator2 = ValueAnimator.ofArgb(*etEndValues)
                colorAnimator2.setDuration(500L)
                colorAnimator2.addUpdateListener(ColorUpdateListener(vb, 1))
                colorAnimator2.addListener(ColorStepListener(vb, pressedColor, 3))
                colorAnimator2.addListener(ColorStepListener(vb, backgroundColor, 2))
                val animatorSet = AnimatorSet()
                animatorSet.playSequentially(colorAnimator, colorAnimator2)
                animatorSet.start()
                return
            }
            return
        }
    }

    /**
     * Inflates with the parent for layout parameters but unattached, since RecyclerView attaches
     * rows itself. Each required child ID is resolved in turn, and a null result throws
     * NullPointerException naming the resource, so layout IDs and this code must match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.getContext())
        val itemView = from.inflate(R.layout.item_player_event, parent, false)
        val btnDownload = androidx.media3.common.audio.i.j(R.id.btnDownload, itemView) as ImageView?
        if (btnDownload == null) {
            throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.btnDownload))
        } else {
            val btnRefresh = androidx.media3.common.audio.i.j(R.id.btnRefresh, itemView) as ImageView?
            if (btnRefresh == null) {
                throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.btnRefresh))
            } else {
                val clRoot = androidx.media3.common.audio.i.j(R.id.clRoot, itemView) as ConstraintLayout?
                if (clRoot == null) {
                    throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.clRoot))
                } else {
                    val flDownload = androidx.media3.common.audio.i.j(R.id.flDownload, itemView) as FrameLayout?
                    if (flDownload == null) {
                        throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.flDownload))
                    } else {
                        // Unchecked cast: a layout root that is not a FrameLayout throws
                        // ClassCastException.
                        val root = itemView as FrameLayout
                        val ivEventIcon = androidx.media3.common.audio.i.j(R.id.ivEventIcon, itemView) as ImageView?
                        if (ivEventIcon == null) {
                            throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.ivEventIcon))
                        } else {
                            val llEvent = androidx.media3.common.audio.i.j(R.id.llEvent, itemView) as LinearLayout?
                            if (llEvent == null) {
                                throw NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.llEvent))
                            } else {
                                val progress = androidx.media3.common.audio.i.j(R.id.progress, itemView) as CircularProgressIndicator?
                                if (progress == null) {
                                    throw NullPointerException("Missing required view with ID: " +
                                        itemView.getResources().getResourceName(R.id.progress)
                                    )
                                } else {
                                    val tvDuration = androidx.media3.common.audio.i.j(R.id.tvDuration, itemView) as TextView?
                                    if (tvDuration == null) {
                                        throw NullPointerException("Missing required view with ID: " +
                                            itemView.getResources().getResourceName(R.id.tvDuration)
                                        )
                                    } else {
                                        val tvTime = androidx.media3.common.audio.i.j(R.id.tvTime, itemView) as TextView?
                                        if (tvTime == null) {
                                            throw NullPointerException("Missing required view with ID: " +
                                                itemView.getResources().getResourceName(R.id.tvTime)
                                            )
                                        } else {
                                            val progressBinding = ProgressBinding(
                                                root,
                                                btnDownload,
                                                btnRefresh,
                                                clRoot,
                                                flDownload,
                                                root,
                                                ivEventIcon,
                                                progress,
                                                tvDuration,
                                                tvTime
                                            )
                                            return ItemViewHolder(progressBinding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // State restoration is always prevented, whatever strategy is requested
    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        // Because the argument is ignored, requests for ALLOW or PREVENT_WHEN_EMPTY have no
        // effect, and RecyclerView never treats this adapter as ready to restore saved layout
        // state.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
    }

    companion object {
        /**
         * Row 0 matches enabled views and row 1, with the negated attribute, matches views that
         * are not enabled; bind supplies colors in the same order.
         */
        @JvmField
        val COLOR_STATES = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
    }
}
