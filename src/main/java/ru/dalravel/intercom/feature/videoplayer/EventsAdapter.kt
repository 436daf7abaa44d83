package ru.dalravel.intercom.feature.videoplayer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.EventsLinearLayoutManager
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

/**
 * The gate's events, each with its time, type name and the download started for it; a tap jumps
 * the archive to it, and the event playing is marked.
 */
class EventsAdapter(
    private val typeName: (String?) -> String?,
    private val onEventClick: (EventItem) -> Unit,
) : ListAdapter<EventItem, EventsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<EventItem>() {
    override fun areItemsTheSame(old: EventItem, new: EventItem) = old.id == new.id
    override fun areContentsTheSame(old: EventItem, new: EventItem) = old == new
}) {

    private val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale("ru")).apply { timeZone = TimeZone.getTimeZone("Europe/Moscow") }
    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_event, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvTime)!!.text = timeFormatter.format(event.date)
        holder.itemView.findViewById<TextView>(R.id.tvEvent)!!.text = typeName(event.type) ?: event.type
        holder.itemView.findViewById<TextView>(R.id.tvDownload)!!.apply {
            val state = event.state
            isVisible = state != EventItem.State.Idle
            text = when (state) {
                is EventItem.State.Downloading -> context.getString(R.string.video_download_percentage, state.progress)
                else -> context.getString(R.string.something_went_wrong)
            }
        }
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { onEventClick(event) }
    }

    /** Marks the event at this position as the one playing; null marks none. */
    fun selectEventOnPosition(position: Int?) {
        val previous = selectedPosition
        selectedPosition = position
        previous?.let { notifyItemChanged(it) }
        position?.let { notifyItemChanged(it) }
    }

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)
}

/** Brings the row into view at once, the user's scrolling switched off until the list has laid it out. */
internal fun RecyclerView.smartScrollToPosition(position: Int?) {
    position ?: return
    val eventsLayoutManager = layoutManager as? EventsLinearLayoutManager
    eventsLayoutManager?.scrollEnabled = false
    scrollToPosition(position)
    post { eventsLayoutManager?.scrollEnabled = true }
}
