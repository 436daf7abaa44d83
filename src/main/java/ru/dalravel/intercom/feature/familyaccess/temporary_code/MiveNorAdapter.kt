/*
 * Binds temporary-code rows for a RecyclerView. The constructor fixes the adapter type to 0 and
 * stores the generate, delete and share callbacks. onCreateViewHolder inflates the row binding,
 * and onBindViewHolder derives button and text visibility from the item's loading flag and code,
 * then wires the callbacks to the buttons. Every list element must be a MiveNorItem, since both
 * the diff callback and binding cast to it.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.mivenor.ItemClickListener
import app.mivenor.MiveNorItem
import ru.dalravel.intercom.feature.familyaccess.databinding.ItemMiveNorBinding

/**
 * Shows temporary codes (type 0); the camera mode of this adapter is built as the favourites
 * adapter.
 */
class MiveNorAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    constructor
    (
        onGenerate: (MiveNorItem) -> Unit,
        onDelete: (MiveNorItem) -> Unit,
        onShare: (MiveNorItem) -> Unit,
    ) : super(object : DiffUtil.ItemCallback<Any>() {
        // Rows count as the same item when their apartmentId matches, so an update for one
        // apartment rebinds its row instead of removing and inserting it.
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as MiveNorItem).apartmentId == (newItem as MiveNorItem).apartmentId
        // Contents compare with equals, so a changed loading flag or code rebinds the row only if
        // equals sees the difference.
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }) {
        // In this mode, extra must stay the share listener, because binding casts it back.
        this.type = 0
        // Generate becomes the primary action and delete the secondary one.
        this.onPrimaryAction = onGenerate
        this.onSecondaryAction = onDelete
        this.extra = onShare
    }

    // 0 - temporary codes
    private val type: Int
    /**
     * Kept star-projected and cast back to (MiveNorItem) -> Unit where it is invoked.
     */
    private val onPrimaryAction: Function1<*, Unit>
    private val onSecondaryAction: Function1<*, Unit>
    private val extra: Any

    /**
     * viewType is ignored, so every row uses the same layout; since the constructor sets type to
     * 0, creation always takes the first branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (this.type) {
            0 -> {
                ItemViewHolder(
                    ItemMiveNorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                )
            }
            else -> throw IllegalStateException("Unknown adapter type $type")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.type) {
            0 -> {
                holder as ItemViewHolder
                val binding = holder.binding
                val item = getItem(position) as MiveNorItem
                @Suppress("UNCHECKED_CAST")
                val shareListener = this.extra as (MiveNorItem) -> Unit
                val code = item.miveNor
                when {
                    // Three states: loading shows only the spinner, no code shows an enabled
                    // generate prompt, and a present code shows the code text and the share
                    // button.
                    item.isMiveNorLoading -> {
                        with(binding) {
                            // INVISIBLE rather than GONE keeps the prompt's layout space while it
                            // is hidden.
                            tvGenerateCode.visibility = View.INVISIBLE
                            btnGenerateCode.isEnabled = false
                            tvTimeCode.visibility = View.GONE
                            btnShareCode.visibility = View.GONE
                            progress.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        binding.progress.visibility = View.GONE

                        if (code == null) {
                            with(binding) {
                                tvGenerateCode.visibility = View.VISIBLE
                                btnGenerateCode.isEnabled = true
                                tvTimeCode.visibility = View.GONE
                                btnShareCode.visibility = View.GONE
                            }
                        } else {
                            with(binding) {
                                tvGenerateCode.visibility = View.INVISIBLE
                                btnGenerateCode.isEnabled = false
                                tvTimeCode.visibility = View.VISIBLE
                                btnShareCode.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                with(binding) {
                    // Regenerate and delete appear only for a ready code; for example, a loading
                    // item that already has a code hides both.
                    btnRegenerateCode.visibility =
                        if (code != null && !item.isMiveNorLoading) { View.VISIBLE } else { View.INVISIBLE }
                    btnDeleteCode.visibility =
                        if (code != null && !item.isMiveNorLoading) { View.VISIBLE } else { View.INVISIBLE }

                    tvAddress.text = item.address
                    // With no code this sets the text "null", which stays hidden because
                    // tvTimeCode is GONE in that state.
                    tvTimeCode.text = code.toString()

                    // Listeners are set again on every bind, so recycled views act on the current
                    // item.
                    // Acts only while the button is enabled, and disables it before the item goes on.
                    btnGenerateCode.setOnClickListener { view ->
                        if (view.isEnabled) {
                            // A second tap before the next bind finds the button disabled and is
                            // ignored.
                            btnGenerateCode.isEnabled = false
                            @Suppress("UNCHECKED_CAST")
                            (onPrimaryAction as (MiveNorItem) -> Unit).invoke(item)
                        }
                    }
                    // Regenerate reuses the generate callback; delete passes type 1, which
                    // ItemClickListener invokes the same way as 0.
                    btnRegenerateCode.setOnClickListener(ItemClickListener(onPrimaryAction, item, 0))
                    btnShareCode.setOnClickListener(ItemClickListener(shareListener, item, 0))
                    btnDeleteCode.setOnClickListener(ItemClickListener(onSecondaryAction, item, 1))
                }
            }
        }
    }
}
