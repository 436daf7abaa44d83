/*
 * Renders favorites as address headers, gates and cameras in five layouts, picking the layout from
 * each entry's type ordinal. Clicks go to listener objects that carry the item plus either one of
 * the four callbacks passed in or the adapter itself. Before every submit the adapter keeps the
 * list shown until then, so a rebound door button can move from its old state to its new one.
 * Preview images load with the session token read through sessionProvider.
 */
package app.camera.state

import address.DispatchLambda
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ViewExtensions
import app.favorite.CameraListEntry
import app.favorite.FavoriteBuilding
import app.favorite.FavoriteItem
import app.intercom.sync.CameraApi
import app.navigation2.TipDiffCallback
import app.mivenor.ChatClickListener
import app.ui.binding.AddressItemBinding
import app.ui.binding.CameraItemBinding
import app.ui.gate.ItemHolder
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.OpenDoorButton

class FavoritesAdapter(
    val onItemClick: DispatchLambda,
    val onOpenDoorClick: DispatchLambda,
    val onBookmarkClick: DispatchLambda,
    val onRootClick: DispatchLambda,
) : ListAdapter<CameraListEntry, RecyclerView.ViewHolder>(TipDiffCallback(5)) {

    /**
     * On every bind this value is cast to Lazy, and the Lazy's value to CameraApi, so any other
     * type here makes binding throw ClassCastException.
     */
    val sessionProvider = f9.t_2.i()

    /**
     * Null until the first submit; after that it always holds the list that was current just
     * before the latest submit.
     */
    var items: List<CameraListEntry?>? = null

    /**
     * currentList must be read before super.submitList, because afterwards it may already be the
     * new list; bindDoorButton depends on this older copy.
     */
    override fun submitList(list: List<CameraListEntry>?) {
        items = currentList
        super.submitList(list)
    }

    /**
     * The view type is the entry type's ordinal, so reordering that enum changes which holder
     * onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Ordinals 0 to 4 map to address, small gate, large gate, small camera and large camera;
        // any other value falls back to an address holder.
        return when (viewType) {
            0 -> AddressViewHolder(
                AddressItemBinding.inflate(inflater, parent)
            )

            1 -> GateSmallViewHolder(
                ItemHolder.inflateSmall(inflater, parent)
            )

            2 -> GateLargeViewHolder(
                ItemHolder.inflateLarge(inflater, parent)
            )

            3 -> CameraSmallViewHolder(
                CameraItemBinding.inflateSmall(inflater, parent)
            )

            4 -> CameraLargeViewHolder(
                CameraItemBinding.inflateLarge(inflater, parent)
            )

            else -> AddressViewHolder(
                AddressItemBinding.inflate(inflater, parent)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Each branch casts the item to the class its holder expects, so an entry whose ordinal
        // disagrees with its class throws here.
        when (holder) {
            is AddressViewHolder -> holder.binding.apply {
                item as FavoriteBuilding

                tvAddress.text = item.title
                ivArrow.rotation = if (item.isCollapsed) 0f else 180f

                contentLayout.setOnClickListener(
                    ChatClickListener(onItemClick, item, this)
                )
            }

            is GateSmallViewHolder -> holder.binding.apply {
                item as FavoriteItem

                // A null token is passed on as an empty string.
                val token = ((sessionProvider as Lazy<*>).value as CameraApi).session.getToken()
                ViewExtensions.loadImage(
                    ivGate as ImageView, item.preview, token ?: "", R.drawable.ic_no_video_gate_70
                )

                tvName.text = item.name

                bindRootClick(clRoot, item, onRootClick)
                bindBookmark(ivBookmark, item, onBookmarkClick)
                bindDoorButton(openDoorButton as OpenDoorButton, item)
            }

            is GateLargeViewHolder -> holder.binding.apply {
                item as FavoriteItem

                val token = ((sessionProvider as Lazy<*>).value as CameraApi).session.getToken()
                ViewExtensions.loadImage(
                    ivGate as ImageView, item.preview, token ?: "", R.drawable.ic_no_video_gate_84
                )

                tvName.text = item.name

                bindRootClick(clRoot, item, onRootClick)
                bindBookmark(ivBookmark, item, onBookmarkClick)
                bindDoorButton(openDoorButton as OpenDoorButton, item)
            }

            is CameraSmallViewHolder -> holder.binding.apply {
                item as FavoriteItem

                val token = ((sessionProvider as Lazy<*>).value as CameraApi).session.getToken()
                ViewExtensions.loadImage(
                    ivSnapshot, item.preview, token ?: "", R.drawable.ic_no_video_camera_70
                )

                tvCameraName.text = item.name

                contentLayout.setOnClickListener(
                    FavoriteActionListener(this@FavoritesAdapter, item, 1)
                )

                bindBookmark(ivFavorite, item, onBookmarkClick)
            }

            is CameraLargeViewHolder -> holder.binding.apply {
                item as FavoriteItem

                val token = ((sessionProvider as Lazy<*>).value as CameraApi).session.getToken()
                ViewExtensions.loadImage(
                    ivSnapshot, item.preview, token ?: "", R.drawable.ic_no_video_camera_84
                )

                tvCameraName.text = item.name

                contentLayout.setOnClickListener(
                    FavoriteActionListener(this@FavoritesAdapter, item, 2)
                )

                bindBookmark(ivFavorite, item, onBookmarkClick)
            }
        }
    }

    /**
     * Matches the item by key in the previously shown list and passes that entry's door state as
     * the starting point. It is null when the item was absent there or this is the first list.
     */
    fun bindDoorButton(button: OpenDoorButton, item: FavoriteItem) {
        // The same item as it was in the list shown before the last submit
        val oldItem = items?.find { it?.key == item.key && it is FavoriteItem } as FavoriteItem?

        button.setOnButtonClickListener(
            FavoriteActionListener(this, item, 0)
        )

        button.transitionState(item.openDoorButtonState, oldItem?.openDoorButtonState)
    }

    companion object {
        /**
         * Gate and camera rows share this binding. A click dispatches onBookmarkClick with the
         * item, and the icon is the checked one only when isFavorite is true.
         */
        fun bindBookmark(
            view: ImageView,
            item: FavoriteItem,
            onBookmarkClick: DispatchLambda
        ) {
            view.setOnClickListener(
                FavoriteClickListener(onBookmarkClick, item, 0)
            )

            val src =
                if (item.isFavorite) R.drawable.ic_bookmark_checked
                else R.drawable.ic_bookmark_unchecked

            view.setImageResource(src)
        }

        /**
         * Gate types 1, 2 and 4 dispatch onRootClick, and types 3, 5 and 6 get a listener that
         * does nothing. Any other id leaves the view's existing listener in place.
         */
        fun bindRootClick(view: View, item: FavoriteItem, onRootClick: DispatchLambda) {
            when (item.gateTypeId) {
                1, 2, 4 -> {
                    view.setOnClickListener(
                        FavoriteClickListener(onRootClick, item, 1)
                    )
                }

                3, 5, 6 -> {
                    view.setOnClickListener(
                        NoOpClickListener()
                    )
                }
            }
        }
    }
}
