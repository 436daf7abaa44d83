/*
 * Displays gate entries in a RecyclerView like the camera list, with one large card for a single
 * item and small cards otherwise, and an open-door button on each card. Besides the stream and
 * bookmark taps, the button reports the gate's gateId to onOpenGateClick. submitList records the
 * outgoing list in oldList. Each bind hands the button both the new openDoorButtonState and the
 * one shown before for that gate, taken from lastBound or oldList, so changeState can react to the
 * transition.
 */
package ru.dalravel.intercom.feature.home.screens.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.KoinJavaComponent
import ru.dalravel.intercom.core.customview.OpenDoorButton
import ru.dalravel.intercom.core.customview.databinding.ItemGateLargeBinding
import ru.dalravel.intercom.core.customview.databinding.ItemGateSmallBinding
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.home.R
import ru.dalravel.intercom.feature.home.model.HomeItem

class GateAdapter(
    private val onOpenGateClick: (Int?) -> Unit,
    private val onStreamClick: (HomeItem) -> Unit,
    private val onFavoritesClick: (HomeItem) -> Unit,
) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(GateDiffUtil()) {

    // Previous list, used to pass the former button state to changeState
    private var oldList: List<HomeItem>? = null

    // Item last bound for each gate, so a rebind without a new submit passes the current state
    private val lastBound = mutableMapOf<Any?, HomeItem>()

    /**
     * Resolved lazily from Koin; the token is read from it at each bind.
     */
    private val userInteractor by KoinJavaComponent.inject<UserInteractor>(UserInteractor::class.java)

    override fun getItemViewType(position: Int): Int {
        // Same rule as the camera list: one item gives type 0 and a large card, while two or more
        // give type 1 and small cards for every row.
        return if (currentList.size > 1) 1 else 0
    }

    override fun submitList(list: List<HomeItem>?) {
        // Captured before super.submitList, while currentList still holds the outgoing items; only
        // submissions through this one-argument overload update oldList.
        oldList = currentList
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == 0) {
            LargeGateViewHolder(ItemGateLargeBinding.inflate(layoutInflater, parent, false))
        } else {
            SmallGateViewHolder(ItemGateSmallBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is SmallGateViewHolder) {
            holder.binding.bind(item, onStreamClick, onFavoritesClick)
        } else if (holder is LargeGateViewHolder) {
            holder.binding.bind(item, onStreamClick, onFavoritesClick)
        }
    }

    private fun ItemGateSmallBinding.bind(
        gate: HomeItem,
        onStreamClick: (HomeItem) -> Unit,
        onFavoritesClick: (HomeItem) -> Unit,
    ) {
        ivSnapshot.loadImage(
            url = gate.preview,
            token = userInteractor.token.orEmpty(),
            errorDrawable = R.drawable.ic_no_video_gate_70
        )

        tvGateName.text = gate.name

        clRoot.setStreamClickListener(gate, onStreamClick)
        ivFavorite.setFavoriteButton(gate, onFavoritesClick)
        btnOpenDoor.setOpenDoorButton(gate)
    }

    private fun ItemGateLargeBinding.bind(
        gate: HomeItem,
        onStreamClick: (HomeItem) -> Unit,
        onFavoritesClick: (HomeItem) -> Unit,
    ) {
        ivSnapshot.loadImage(
            url = gate.preview,
            token = userInteractor.token.orEmpty(),
            errorDrawable = R.drawable.ic_no_video_gate_84
        )

        tvGateName.text = gate.name

        clRoot.setStreamClickListener(gate, onStreamClick)
        ivFavorite.setFavoriteButton(gate, onFavoritesClick)
        btnOpenDoor.setOpenDoorButton(gate)
    }

    private fun View.setStreamClickListener(
        gate: HomeItem,
        onStreamClick: (HomeItem) -> Unit,
    ) {
        // Gate types 1, 2 and 4 open the stream; any other type gets an empty listener, so a
        // recycled view drops the previous gate's handler.
        when (gate.gateTypeId) {
            1, 2, 4 -> setOnClickListener { onStreamClick(gate) }
            else -> setOnClickListener { }
        }
    }

    private fun ImageView.setFavoriteButton(
        gate: HomeItem, onFavoritesClick: (HomeItem) -> Unit,
    ) {
        // Icon and handler are reset on every bind, so a recycled card shows the favourite state
        // of its current item.
        setOnClickListener { onFavoritesClick(gate) }
        setImageResource(
            if (gate.isFavorite) {
                R.drawable.ic_bookmark_checked
            } else {
                R.drawable.ic_bookmark_unchecked
            }
        )
    }

    private fun OpenDoorButton.setOpenDoorButton(
        gate: HomeItem,
    ) {
        // Matched by gateId; old is the item last bound for this gate, else from the prior list,
        // and null for a gate in neither.
        val old = lastBound[gate.gateId] ?: oldList?.find { it.gateId == gate.gateId }
        // Stored after the lookup, so this bind still sees the earlier item. For example, a gate
        // bound with state A and then resubmitted with state B gets changeState(B, A), and a later
        // rebind of that same item gets changeState(B, B). Because lastBound wins, oldList is
        // consulted only for gates not yet bound.
        lastBound[gate.gateId] = gate
        // The listener is replaced on each bind so it reports the gateId of the current item.
        setOnButtonClickListener { onOpenGateClick(gate.gateId) }
        changeState(gate.openDoorButtonState, old?.openDoorButtonState)
    }

    class LargeGateViewHolder(
        val binding: ItemGateLargeBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class SmallGateViewHolder(
        val binding: ItemGateSmallBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
