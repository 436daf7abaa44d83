/*
 * Binds paged pass-log entries to cards that show the time or gate, an event title looked up in
 * passLogTypes, and a Base64 snapshot, which is blurred when no stream is available. Card taps
 * either open a full-screen viewer of the snapshot or go to onEventClick, and menu taps go to
 * onMenuClick. The viewer's loader and onImageLoaded share expandedImageView.
 */
package ru.dalravel.feature.pass_log

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.stfalcon.imageviewer.StfalconImageViewer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ru.dalravel.feature.pass_log.databinding.ItemPassBinding
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem
import ru.dalravel.intercom.core.domain.model.PassLogTypeDto
import ru.dalravel.intercom.core.resources.blur.GlideBlurTransformation

class PassLogAdapter(
    private val onEventClick: (item: PassLogItem) -> Unit,
    private val onEventImageClick: (item: PassLogItem) -> Unit,
    private val onMenuClick: (anchorView: View, item: PassLogItem) -> Unit,
) : PagingDataAdapter<PassLogItem, RecyclerView.ViewHolder>(EventHistoryDiffUtil()) {

    /**
     * A fixed Russian locale and Moscow zone make every device show the same wall-clock text for
     * an event.
     */
    private val timeFormatter = SimpleDateFormat("d MMMM HH:mm", Locale("RU")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Moscow")
    }

    /**
     * Set by the viewer's loader just before it calls onImageLoaded, so it always holds the view
     * from the most recent load.
     */
    private var expandedImageView: ImageView? = null

    /**
     * Plain property with no redraw on change, so rows bound before it is set keep an empty,
     * hidden title until they are rebound.
     */
    var passLogTypes: List<PassLogTypeDto>? = null

    /**
     * Null placeholders map to 0. onCreateViewHolder ignores the type, so every type gets the same
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(
            ItemPassBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is EventViewHolder -> holder.binding.bind(item!!)
        }
    }

    private fun ItemPassBinding.bind(item: PassLogItem) {
        // Time is in seconds and Date needs milliseconds, so 1700000000 becomes 1700000000000.
        // Without a stream, the gate takes this slot and tvName is hidden, so the gate appears
        // only once.
        tvTime.text =
            if (item.isStreamAvailable) timeFormatter.format(Date(item.time * 1000))
            else item.gate

        tvName.text = item.gate
        tvName.visibility = if (item.isStreamAvailable) View.VISIBLE else View.GONE

        // Takes the first entry whose type equals passType. A null list or no match gives an empty
        // title, which hides tvEvent.
        val eventTitle: String = passLogTypes?.find { dto ->
            dto.type == item.passType
        }?.name.orEmpty()

        tvEvent.text = eventTitle
        tvEvent.isVisible = eventTitle.isNotEmpty()

        ivMenu.setOnClickListener {
            onMenuClick.invoke(ivMenu, item)
        }

        // Both branches decode the snapshot bytes and use the same error colour. They differ only
        // by the extra blur, which runs after the crop.
        if (item.isStreamAvailable) {
            Glide
                .with(root.context)
                .load(Base64.decode(item.snapshot, Base64.DEFAULT))
                .error(R.color.icon_medium)
                .transform(CenterCrop())
                .into(ivSnapshot)
        } else {
            Glide
                .with(root.context)
                .load(Base64.decode(item.snapshot, Base64.DEFAULT))
                .error(R.color.icon_medium)
                .transform(
                    CenterCrop(),
                    GlideBlurTransformation(root.context, 25, 2),
                )
                .into(ivSnapshot)
        }

        cvRoot.setOnClickListener {
            // The viewer opens only when a stream is available, there is no stream URL and the
            // snapshot is non-empty. With a stream available, no URL and an empty snapshot, the
            // tap does nothing. Every other case goes to onEventClick.
            if (item.streamUrl.isNullOrEmpty() && item.isStreamAvailable) {
                if (item.snapshot.isNotEmpty()) {
                    onEventImageClick.invoke(item)

                    // The viewer gets the raw Base64 string. Decoding happens in onImageLoaded
                    // once the loader has stored the target view.
                    StfalconImageViewer.Builder<String>(root.context, arrayOf(item.snapshot)) { view, image ->
                        expandedImageView = view
                        onImageLoaded(image)
                    }
                        .withBackgroundColorResource(R.color.background_contrast)
                        .withHiddenStatusBar(false)
                        .withTransitionFrom(ivSnapshot)
                        .show()
                }

            } else {
                onEventClick.invoke(item)
            }
        }
    }

    /**
     * Does nothing while expandedImageView is null. fitCenter keeps the whole snapshot visible in
     * the full-screen view instead of cropping it like the card.
     */
    fun onImageLoaded(image: String) {
        expandedImageView?.let { view ->
            Glide.with(view.context)
                .load(Base64.decode(image, Base64.DEFAULT))
                .fitCenter()
                .into(view)
        }
    }

    class EventViewHolder(val binding: ItemPassBinding) : RecyclerView.ViewHolder(binding.root)
}
