/*
 * Shows pass-log entries in a RecyclerView. The items are kept in internalPager, whose changes
 * reach this adapter as notify calls through AdapterListUpdateCallback. The item count and every
 * row read go through the pager. Binding fills a card with either a formatted time or the address,
 * an optional event name matched from userEntries, and a Base64 snapshot loaded by Glide.
 */
package app.passlog2

import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.audio.i
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import viewbinding.CardBinding
import app.navigation2.TipDiffCallback
import app.dto.PassLogType
import app.format.createMoscowFormat
import app.image.SnapshotTransformation
import app.paging.PagingDataAdapterObserver
import app.passlog.PassLogItem
import app.ui.FocusStateChangeRef

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

import java.util.Date

import ru.dalravel.intercom.R

class PassLogAdapter(
    val mainSource: yo.f1_2,
    val eventSource: yo.f1_2,
    val stateRestorer: FocusStateChangeRef
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used only for items with isStreamAvailable, on their time converted from seconds to
     * milliseconds.
     */
    val moscowFormat = createMoscowFormat("d MMMM HH:mm")
    /**
     * Set only by the setStateRestorationPolicy override below; init calls super directly, so its
     * PREVENT choice leaves this false.
     */
    var policyApplied = false
    /**
     * While this is null, or no entry matches, the event line stays empty and hidden.
     */
    var userEntries: List<PassLogType>? = null

    var previewImage: ImageView? = null

    val internalPager = w7.e_2(
        TipDiffCallback(16),
        AdapterListUpdateCallback(this),
        dp.m_2.a,
        yo.l0_2.b
    )

    val loadStateStream = internalPager.i

    init {
        // PREVENT keeps RecyclerView from restoring scroll state into this adapter.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)

        registerAdapterDataObserver(PagingDataAdapterObserver(2, this))
        addLoadStateListener(w7.g1_2(this))
    }

    /**
     * Every call appends block to pager.k. Only while pager.j is empty is pager.l stored there and
     * added to the load-state listeners, and it is invoked at once with the current value if one
     * exists.
     */
    fun addLoadStateListener(block: (w7.j_2) -> Unit) {
        val pager = internalPager
        val registered = pager.j
        // the pager's own listener is attached once, on the first registration
        if (registered.get() == null) {
            val listener = pager.l
            registered.set(listener)
            val loadStates = pager.g.e
            loadStates.b.b.add(listener)
            val value = loadStates.c.value
            if (value != null) {
                listener.invoke(value)
            }
        }
        pager.k.add(block)
    }

    /**
     * Loops until state.i accepts the current value with true, stores index in pager.e, then reads
     * from the engine in pager.f if there is one and from pager.g otherwise. The finally block
     * loops the same way with false, so the flag is lowered even when the read throws.
     */
    fun peekItem(index: Int): Any? {
        val pager = internalPager
        val state = pager.d
        // the state flag is raised while the item is read and lowered again afterwards
        try {
            do {
                val value = state.value
            } while (!state.i(value, true))
            pager.e = index
            val engine = pager.f.get()
            return if (engine != null) w7.r_2.b(engine, index) else pager.g.b(index)
        } finally {
            do {
                val value = state.value
            } while (!state.i(value, false))
        }
    }

    /**
     * Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for the
     * Paging tag.
     */
    fun refresh() {
        val source = internalPager.g
        if (Build.ID !== null && android.util.Log.isLoggable("Paging", 3)) {
            Log.d("Paging", "Refresh signal received", null)
        }
        source.c.e()
    }

    /**
     * The pager's listener is removed only when the last block goes; while other blocks remain, it
     * stays attached.
     */
    fun removeLoadStateListener(block: (w7.j_2) -> Unit) {
        val pager = internalPager
        val listeners = pager.k
        listeners.remove(block)
        if (listeners.isEmpty()) {
            val callback = pager.j.get()
            if (callback != null) {
                pager.g.e.b.b.remove(callback)
            }
        }
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Always throws, so stable ids cannot be enabled on this adapter.
        throw UnsupportedOperationException("Stable ids are unsupported on PagingDataAdapter.")
    }

    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        policyApplied = true
        super.setStateRestorationPolicy(strategy)
    }

    /**
     * Counts from the same source that peekItem reads from: the engine when pager.f holds one,
     * otherwise pager.g.d.
     */
    override fun getItemCount(): Int {
        val engine = internalPager.f.get()
        return if (engine != null) (engine as w7.b1_2).e() else internalPager.g.d.e()
    }

    override fun getItemViewType(position: Int): Int {
        val item = peekItem(position) as PassLogItem?
        return if (item != null) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = peekItem(position) as PassLogItem?
        if (holder is ItemViewHolder) {
            val binding = holder.binding
            item as PassLogItem
            val tvTime = binding.subtitleView
            val imgPhoto = binding.avatarView as ShapeableImageView
            val tvEvent = binding.dividerView as TextView
            val tvName = binding.titleView
            val clRoot = binding.root as LinearLayout
            val isImage = item.isStreamAvailable
            val imageByte = item.snapshot
            val timeInSeconds = item.time
            val address = item.address
            // With a stream, the subtitle shows the time (a time of 90 becomes 90000 ms before
            // formatting) and the title shows the address; without one, the subtitle shows the
            // address and the title is hidden.
            tvTime.text = if (isImage) {
                val millis = timeInSeconds * 1000L
                val date = Date(millis)
                moscowFormat.format(date)
            } else address
            tvName.text = address
            tvName.visibility = if (isImage) View.VISIBLE else View.GONE

            // The name comes from the first entry whose type equals passType.
            val name = userEntries?.find { it.type == item.passType }?.name ?: ""

            tvEvent.text = name
            tvEvent.visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE

            binding.imageView.setOnClickListener(ItemClickListener(this, binding, item))

            // Both branches decode the snapshot with flag 0, Base64.DEFAULT; only items without a
            // stream also get SnapshotTransformation, combined through ua.f_2.
            if (isImage) {
                Glide.with(clRoot.context)
                    .load(Base64.decode(imageByte, 0))
                    .g()
                    .x(db.h_2(), true)
                    .into(imgPhoto)
            } else {
                val request = Glide.with(clRoot.context)
                    .load(Base64.decode(imageByte, 0))
                    .g()
                val transformation = ua.f_2(
                    db.h_2(),
                    SnapshotTransformation(clRoot.context)
                )
                request.x(transformation, true).into(imgPhoto)
            }

            binding.cardRoot.setOnClickListener(ItemClickListener(item, this, binding))
        }
    }

    /**
     * Inflates item_pass without attaching it, because RecyclerView attaches rows itself. resId is
     * set before each lookup, so a missing view fails with a NullPointerException naming that
     * resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_pass, parent, false)

        var resId = R.id.clRoot
        val clRoot = i.j(R.id.clRoot, root) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        resId = R.id.cvRoot
        val materialCard = i.j(R.id.cvRoot, root) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        resId = R.id.ivMenu
        val ivMenu = i.j(R.id.ivMenu, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        resId = R.id.ivSnapshot
        val ivSnapshot = i.j(R.id.ivSnapshot, root) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        val mainLayout = root as LinearLayout

        resId = R.id.tvEvent
        val tvEvent = i.j(R.id.tvEvent, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        resId = R.id.tvName
        val tvName = i.j(R.id.tvName, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        resId = R.id.tvTime
        val tvTime = i.j(R.id.tvTime, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(resId)))

        val cardBinding = CardBinding(mainLayout, materialCard, ivMenu, ivSnapshot, tvEvent, tvName, tvTime)
        return ItemViewHolder(cardBinding)
    }
}
