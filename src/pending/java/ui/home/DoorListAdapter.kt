/*
 * Binds HomeItem entries into one of two row layouts: the large one when the list has at most one
 * item, and the small one otherwise. Each bind fills the preview, name and bookmark, and wires row
 * and bookmark taps to the callbacks. It also gives the door button both the item's state and the
 * state its gate had in the list shown before the latest submitList.
 */
package ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import address.DispatchLambda

import app.navigation2.TipDiffCallback

import f9.SessionInjection

import fv.ItemHolder

import app.camera.state.InactiveClickListener

import lo.loadPreview

import app.home.HomeItem

import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.OpenDoorButton

import app.intercom.sync.Logger2

/**
 * Адаптер списка домофонов.
 */
class DoorListAdapter(
    @JvmField val bottomCallback: DispatchLambda,
    @JvmField val leftCallback: DispatchLambda,
    @JvmField val rightCallback: DispatchLambda
) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(TipDiffCallback(10)) {

    /**
     * Resolved on first access in onBindViewHolder, whose cast requires the value to be a Logger2.
     */
    @JvmField
    val authState: Lazy<*> = SessionInjection.lazySession()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 0 pairs SectionViewHolder with the large layout, and anything else gets
        // DetailViewHolder with the small one.
        return if (viewType == 0) SectionViewHolder(ItemHolder.inflateLarge(inflater, parent))
        else DetailViewHolder(ItemHolder.inflateSmall(inflater, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val home = getItem(position)
        // The token is read on each bind, and a null token becomes an empty string.
        val token = (authState.value as Logger2).prefs.token.orEmpty()

        if (holder is DetailViewHolder) {

            val detail = holder.data
            (detail.ivPreview as ImageView).loadPreview(home.preview, token, R.drawable.ic_no_video_gate_70)
            detail.tvName.text = home.name

            applyClickListener(detail.clRoot, home, leftCallback)

            // Bookmark taps go to rightCallback with 2, while row taps from applyClickListener
            // pass 1.
            detail.ivBookmark.setOnClickListener(InvokeClickListener(rightCallback, home, 2))

            detail.ivBookmark.setImageResource(
                if (home.isFavorite) R.drawable.ic_bookmark_checked else R.drawable.ic_bookmark_unchecked
            )
            bindDoorButton(detail.btnOpenDoor as OpenDoorButton, home)

        } else if (holder is SectionViewHolder) {

            val section = holder.data
            (section.ivPreview as ImageView).loadPreview(home.preview, token, R.drawable.ic_no_video_gate_84)
            section.tvName.text = home.name

            applyClickListener(section.clRoot, home, leftCallback)

            section.ivBookmark.setOnClickListener(InvokeClickListener(rightCallback, home, 2))

            section.ivBookmark.setImageResource(
                if (home.isFavorite) R.drawable.ic_bookmark_checked else R.drawable.ic_bookmark_unchecked
            )
            bindDoorButton(section.btnOpenDoor as OpenDoorButton, home)
        }
    }

    /**
     * All rows share one type: a list of 0 or 1 items gives 0, so the large layout, while 3 items
     * give 1.
     */
    override fun getItemViewType(position: Int) =
        if (currentList.size > 1) 1 else 0

    @JvmField
    var items: List<HomeItem>? = null

    override fun submitList(list: List<HomeItem>?) {
        // Keeps the list on screen before the change, so this must run before super.submitList
        // replaces currentList.
        items = currentList
        super.submitList(list)
    }

    fun bindDoorButton(button: OpenDoorButton, item: HomeItem) {
        // Matches by gateId and the first match wins. With no earlier list or no match, the old
        // state is null.
        val oldItem = items?.find { it.gateId == item.gateId }

        button.setOnButtonClickListener(com.skydoves.balloon.b_2(22, this, item))

        button.updateState(item.openDoorButtonState, oldItem?.openDoorButtonState)
    }

    companion object {

        @JvmStatic
        fun applyClickListener(view: View, item: HomeItem, callback: DispatchLambda) {
            // Types 1, 2 and 4 dispatch to the callback, while 3, 5 and 6 get an inactive
            // listener. Any other type has its click listener cleared.
            when (item.gateTypeId) {
                1, 2, 4 -> {
                    view.setOnClickListener(InvokeClickListener(callback, item, 1))
                }

                3, 5, 6 -> {
                    view.setOnClickListener(InactiveClickListener())
                }

                else -> {
                    // Clearing matters because views are recycled and may still hold a listener
                    // from an earlier item.
                    view.setOnClickListener(null)
                }
            }
        }
    }
}
