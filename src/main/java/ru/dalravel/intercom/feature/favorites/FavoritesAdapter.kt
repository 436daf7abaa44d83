/*
 * Shows favorite buildings, gates and cameras in one RecyclerView list, choosing a layout for each
 * item from the ordinal of its type and forwarding clicks to the four constructor callbacks.
 * Submitted lists are diffed by key. Before each submit, the list on screen is saved so that a
 * gate's bind can give its open-door button both the new state and the previous state. Preview
 * images are loaded with the token from the injected UserInteractor, or an empty string when it
 * has none.
 */
package ru.dalravel.intercom.feature.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import org.koin.java.KoinJavaComponent
import ru.dalravel.intercom.core.customview.OpenDoorButton
import ru.dalravel.intercom.core.customview.databinding.ItemGateLargeBinding
import ru.dalravel.intercom.core.customview.databinding.ItemGateSmallBinding
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.resources.databinding.ItemAddressBinding
import ru.dalravel.intercom.core.resources.databinding.ItemCameraLargeBinding
import ru.dalravel.intercom.core.resources.databinding.ItemCameraSmallBinding
import ru.dalravel.intercom.feature.favorites.model.FavItem
import ru.dalravel.intercom.feature.favorites.model.FavoriteBuilding
import ru.dalravel.intercom.feature.favorites.model.FavoriteItem

class FavoritesAdapter(
    private val onBuildingClick: (FavoriteBuilding) -> Unit,
    private val onOpenGateClick: (FavoriteItem) -> Unit,
    private val onFavoriteClick: (FavoriteItem) -> Unit,
    private val onStreamClick: (FavoriteItem) -> Unit
) : ListAdapter<FavItem, ViewHolder>(FavDiffUtil()) {

    /**
     * Null before any submit and empty after the first; only setOpenDoorButton reads it, to look
     * up the previous state of the same gate.
     */
    private var oldList: List<FavItem>? = null

    /**
     * Resolved lazily through Koin on first access, which happens in the first gate or camera
     * bind, so the interactor must be registered by then.
     */
    private val userInteractor: UserInteractor by KoinJavaComponent.inject<UserInteractor>(UserInteractor::class.java)

    /**
     * onCreateViewHolder maps these ordinals back to layouts, so both sides stay consistent if the
     * enum is reordered.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    class AddressViewHolder(val binding: ItemAddressBinding) : ViewHolder(binding.root)

    class SmallGateViewHolder(val binding: ItemGateSmallBinding) : ViewHolder(binding.root)

    class LargeGateViewHolder(val binding: ItemGateLargeBinding) : ViewHolder(binding.root)

    class SmallCameraViewHolder(val binding: ItemCameraSmallBinding) : ViewHolder(binding.root)

    class LargeCameraViewHolder(val binding: ItemCameraLargeBinding) : ViewHolder(binding.root)

    override fun submitList(list: List<FavItem>?) {
        /**
         * Read before the super call, which may replace currentList.
         */
        oldList = currentList
        super.submitList(list)
    }

    /**
     * Returns the data item at position, not a view, and throws on an index outside the current
     * list.
     */
    fun getViewByPosition(position: Int) : FavItem = getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == FavItem.Type.BUILDING.ordinal) {
            val binding = ItemAddressBinding.inflate(inflater, parent, false)
            return AddressViewHolder(binding)
        }
        if (viewType == FavItem.Type.GATE_SMALL.ordinal) {
            val binding = ItemGateSmallBinding.inflate(inflater, parent, false)
            return SmallGateViewHolder(binding)
        }
        if (viewType == FavItem.Type.GATE_LARGE.ordinal) {
            val binding = ItemGateLargeBinding.inflate(inflater, parent, false)
            return LargeGateViewHolder(binding)
        }
        if (viewType == FavItem.Type.CAMERA_SMALL.ordinal) {
            val binding = ItemCameraSmallBinding.inflate(inflater, parent, false)
            return SmallCameraViewHolder(binding)
        }
        if (viewType == FavItem.Type.CAMERA_LARGE.ordinal) {
            val binding = ItemCameraLargeBinding.inflate(inflater, parent, false)
            return LargeCameraViewHolder(binding)
        } else {
            val binding = ItemAddressBinding.inflate(inflater, parent, false)
            return AddressViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder type implies an item class, so a type whose ordinal doesn't match its item's
        // class makes these casts throw ClassCastException.
        when (holder) {
            is AddressViewHolder -> bind(holder.binding, item as FavoriteBuilding, onBuildingClick)
            is SmallGateViewHolder -> bind(holder.binding, item as FavoriteItem)
            is LargeGateViewHolder -> bind(holder.binding, item as FavoriteItem)
            is SmallCameraViewHolder -> bind(holder.binding, item as FavoriteItem)
            is LargeCameraViewHolder -> bind(holder.binding, item as FavoriteItem)
        }
    }

    private fun bind(binding: ItemAddressBinding, item: FavoriteBuilding,
                     onBuildingClick: (FavoriteBuilding) -> Unit) {
        binding.tvAddress.text = item.title
        // The arrow sits at 0° when the building is collapsed and at 180° when it is expanded.
        binding.ivArrow.rotation = if (item.isCollapsed) 0f else 180f
        binding.llAddress.setOnClickListener {
            onBuildingClick(item)
            // isCollapsed is read again after the callback, so the arrow flips at once only if
            // onBuildingClick changes this same object; otherwise it changes when the row is
            // rebound with the new item.
            binding.ivArrow.rotation = if (item.isCollapsed) 0f else 180f
        }
    }

    private fun bind(binding: ItemGateSmallBinding, item: FavoriteItem) {
        with(binding) {
            ivSnapshot.loadImage(item.preview, userInteractor.token ?: "",
                R.drawable.ic_no_video_gate_70)
            tvGateName.text = item.name
            // Gates open a stream only for certain type ids, while camera rows always call
            // onStreamClick.
            setStreamClickListener(clRoot, item, onStreamClick)
            setFavoriteButton(ivFavorite, item, onFavoriteClick)
            setOpenDoorButton(btnOpenDoor, item)
        }
    }

    private fun bind(binding: ItemGateLargeBinding, item: FavoriteItem) {
        with(binding) {
            ivSnapshot.loadImage(item.preview, userInteractor.token ?: "",
                R.drawable.ic_no_video_gate_84)
            tvGateName.text = item.name
            setStreamClickListener(clRoot, item, onStreamClick)
            setFavoriteButton(ivFavorite, item, onFavoriteClick)
            setOpenDoorButton(btnOpenDoor, item)
        }
    }

    private fun bind(binding: ItemCameraSmallBinding, item: FavoriteItem) {
        with(binding) {
            ivSnapshot.loadImage(item.preview, userInteractor.token ?: "",
                R.drawable.ic_no_video_camera_70)
            tvCameraName.text = item.name
            clRoot.setOnClickListener { onStreamClick(item) }
            setFavoriteButton(ivFavorite, item, onFavoriteClick)
        }
    }

    private fun bind(binding: ItemCameraLargeBinding, item: FavoriteItem) {
        with(binding) {
            ivSnapshot.loadImage(item.preview, userInteractor.token ?: "",
                R.drawable.ic_no_video_camera_84)
            tvCameraName.text = item.name
            clRoot.setOnClickListener { onStreamClick(item) }
            setFavoriteButton(ivFavorite, item, onFavoriteClick)
        }
    }

    private fun setOpenDoorButton(openDoorButton: OpenDoorButton, gate: FavoriteItem) {
        // Finds this gate's entry in the previous list by key. The result is null for a gate that
        // is new or when no earlier list exists, and the button then gets no prior state. For
        // example, a gate keyed K that was in state A and is now in state B passes (B, A).
        val oldItem = oldList?.firstOrNull {
            it is FavoriteItem && it.key == gate.key
        } as? FavoriteItem

        with(openDoorButton) {
            // The listener is set on every bind, so it always captures the item currently bound,
            // not a recycled one.
            setOnButtonClickListener { onOpenGateClick(gate) }
            changeState(gate.openDoorButtonState, oldItem?.openDoorButtonState)
        }
    }

    private fun setFavoriteButton(imageView: ImageView, gate: FavoriteItem,
                                  onFavoritesClick: (FavoriteItem) -> Unit) {
        imageView.setOnClickListener { onFavoritesClick(gate) }
        // The icon is set on every bind, because recycled views keep the icon from their previous
        // item.
        imageView.setImageResource(if (gate.isFavorite) R.drawable.ic_bookmark_checked
        else R.drawable.ic_bookmark_unchecked)
    }

    private fun setStreamClickListener(
        view: View,
        gate: FavoriteItem,
        onStreamClick: (FavoriteItem) -> Unit
    ) {
        // Only type ids 1, 2 and 4 open a stream. Any other id replaces an earlier listener with
        // a no-op.
        when (gate.gateTypeId) {
            1, 2, 4 -> view.setOnClickListener { onStreamClick(gate) }
            else -> view.setOnClickListener { }
        }
    }

    private class FavDiffUtil : DiffUtil.ItemCallback<FavItem>() {
        /**
         * Identity is the key alone, so a building and an item that share a key count as the same
         * entry, and areContentsTheSame then returns false, forcing a rebind.
         */
        override fun areItemsTheSame(old: FavItem, item: FavItem): Boolean = old.key == item.key
        override fun areContentsTheSame(old: FavItem, item: FavItem): Boolean {
            return when {
                // Compared with ==, so whatever fields the model's equals covers decide whether
                // the row is rebound.
                old is FavoriteItem && item is FavoriteItem -> old == item
                old is FavoriteBuilding && item is FavoriteBuilding -> old == item
                else -> false
            }
        }
    }
}
