package ru.dalravel.intercom.feature.videoplayer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

/** The gate's events, each with its time and type name; a tap jumps the archive to it. */
class EventsAdapter(
    private val typeName: (String?) -> String?,
    private val onEventClick: (EventItem) -> Unit,
) : ListAdapter<EventItem, EventsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<EventItem>() {
    override fun areItemsTheSame(old: EventItem, new: EventItem) = old.id == new.id
    override fun areContentsTheSame(old: EventItem, new: EventItem) = old == new
}) {

    private val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale("ru")).apply { timeZone = TimeZone.getTimeZone("Europe/Moscow") }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_event, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvTime)!!.text = timeFormatter.format(event.date)
        holder.itemView.findViewById<TextView>(R.id.tvEvent)!!.text = typeName(event.type) ?: event.type
        holder.itemView.setOnClickListener { onEventClick(event) }
    }

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)
}
