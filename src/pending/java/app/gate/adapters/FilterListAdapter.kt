/*
 * Drives eight different RecyclerView lists from one ListAdapter. The type field (0–7) is fixed by
 * whichever public constructor is called, and it decides the item class, the row layout and the
 * click handling. Each constructor also pairs its type with its own TipDiffCallback code. Calls
 * flow from getItemViewType to onCreateViewHolder to onBindViewHolder, and each branch casts items
 * and holders to the classes its type expects, so a list must only be given items of the matching
 * class. Rows get click listeners built from this adapter and the bound item.
 */
package app.gate.adapters

import address.DispatchLambda
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.audio.i
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.skydoves.balloon.b_2
import compat.ColorStates
import dto.RadioOption
import gate.GateViewHolder
import guests.ApartmentViewHolder
import guests.InvitedUserViewHolder
import guests.ItemClickListener
import intercom.RadioRowViewHolder
import invite.ApartmentItem
import invite.InvitedUser
import itembinding.ItemFilterBinding
import itembinding.ItemGateBinding
import itembinding.ItemListBinding
import kotlin.jvm.internal.j_2
import listitems.ListItemData
import listitems.ListItemViewHolder
import listrows.ListRowViewHolder
import app.navigation2.TipDiffCallback
import options.OptionViewHolder
import phone.formatPhone
import player.ListRowData
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import app.core.MoscowTimeUtils
import video.VideoPlayerViewModel

/**
 * type is a val read on every call to getItemViewType, onCreateViewHolder and onBindViewHolder, so
 * one adapter instance never switches between list variants.
 */
class FilterListAdapter private constructor(
    val type: Int,
    val callback: j_2,
    diffCallback: TipDiffCallback
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    // The extra parameters only select which list variant is built
    constructor(callback: DispatchLambda): this(0, callback, TipDiffCallback(2))
    constructor(callback: DispatchLambda,viewType: Byte): this(1, callback, TipDiffCallback(7))
    constructor(callback: DispatchLambda,viewType: Char): this(2, callback, TipDiffCallback(8))
    constructor(callback: DispatchLambda,viewType: Int): this(3, callback, TipDiffCallback(11))
    constructor(callback: DispatchLambda,viewType: Short): this(4, callback, TipDiffCallback(12))
    constructor(callback: DispatchLambda,viewType: Byte,flag: Boolean): this(5, callback, TipDiffCallback(13))
    constructor(callback: DispatchLambda,viewType: Byte,flag: Byte): this(6, callback, TipDiffCallback(14))
    /**
     * The view model is passed in as the callback, and the resulting type 7 has no branch of its
     * own in either method, so it always goes through the fallback branches.
     */
    constructor(callback: VideoPlayerViewModel): this(7, callback, TipDiffCallback(17))

     /**
      * Only type 0 has more than one row kind: the item's kind becomes the view type, so kind -2
      * later selects the icon layout, and a null item gives -1. Every other type returns the
      * default from super, which onCreateViewHolder ignores.
      */
     override fun getItemViewType(position: Int): Int {
         when (type) {
             0 -> {
                 return (getItem(position) as ClickEvent?)?.kind ?: -1
             }
             else -> {
                 return super.getItemViewType(position)
             }
         }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (type) {
            0 -> {
                // The holder class picks the branch here: onCreateViewHolder made a CardViewHolder
                // only for view type -2 and a HeaderViewHolder for every other kind.
                if (holder is HeaderViewHolder) {
                    val header = holder.binding
                    val item = getItem(pos) as ClickEvent
                    header.label.text = item.text
                    val ctx = header.root.context
                    // Both text color and background tint are set in each branch because a
                    // recycled holder keeps the colors of the last item bound to it.
                    if (item.isSelected) {
                        header.label.setTextColor(ctx.getColor(R.color.text_contrast_themed))
                        header.content.backgroundTintList =
                            ColorStates.colorStateList(ctx, R.color.background_accent_themed)
                    } else {
                        header.label.setTextColor(ctx.getColor(R.color.text_primary))
                        header.content.backgroundTintList =
                            ColorStates.colorStateList(ctx, R.color.background_surface)
                    }
                    // The last argument tells header clicks (0) apart from card clicks (1), which
                    // are built for the same ClickEvent class.
                    header.root.setOnClickListener(InvokeClickListener(this, item, 0))
                } else if (holder is CardViewHolder) {
                    val filterList = holder.binding
                    val item = getItem(pos) as ClickEvent
                    (filterList.radioWithPadding as ImageView).visibility =
                        if (item.kind == -2) View.VISIBLE else View.GONE
                    // A count of zero or below hides the counter. For example, count 3 shows "3",
                    // formatted with the locale taken from MoscowTimeUtils.
                    if (item.count > 0) {
                        filterList.tvIntercomName.visibility = View.VISIBLE
                        filterList.tvIntercomName.text = String.format(
                            MoscowTimeUtils.russianLocale, "%d", item.count
                        )
                    } else {
                        filterList.tvIntercomName.visibility = View.GONE
                    }
                    (filterList.root as LinearLayout).setOnClickListener(
                        InvokeClickListener(
                            this,
                            item,
                            1
                        )
                    )
                }
            }
            1 -> {
                // Type 1 uses the same ItemListBinding as type 3, but it treats checkIcon as the
                // container whose alpha and click state follow the item.
                val filterList = holder as ListItemViewHolder
                val binding = filterList.binding
                val item = getItem(pos) as ListItemData
                val title1 = binding.content as TextView
                val container: View = binding.checkIcon as ConstraintLayout
                title1.text = item.title
                (binding.text as ImageView).visibility =
                    if (item.isIconVisible) View.VISIBLE else View.GONE
                // Non-clickable rows drop their listener and are dimmed to 0.48 alpha. Clearing
                // the listener matters because a reused holder could still carry the listener of
                // an earlier clickable item.
                if (item.isClickable) {
                    container.alpha = 1f
                    container.setOnClickListener(
                        b_2(16, this, item)
                    )
                } else {
                    container.setOnClickListener(null)
                    container.alpha = 0.48f
                }
            }
            2 -> {
                val filterList = holder as GateViewHolder
                val binding = filterList.binding
                val item = getItem(pos) as GateEntity
                binding.label.text = item.name
                binding.content.setOnClickListener(
                    b_2(19, this, item)
                )
            }
            3 -> {
                val filterList = holder as ListRowViewHolder
                val binding = filterList.binding
                val item = getItem(pos) as ListRowData
                (binding.content as TextView).text = item.text
                (binding.text as ImageView).setVisibility(if (item.isSelected) View.VISIBLE else View.GONE)
                (binding.checkIcon as ConstraintLayout).setOnClickListener(
                    b_2(27, this, item)
                )
            }
            4 -> {
                val filterList = holder as RadioRowViewHolder
                val binding = filterList.binding
                val radioOption = getItem(pos) as RadioOption
                (binding.radioWithPadding as MaterialRadioButton).isChecked = radioOption.isSelected
                (binding.root as LinearLayout).setOnClickListener(b_2(28, radioOption, this))
                binding.tvIntercomName.text = radioOption.title
            }
            5 -> {
                val filterList = holder as InvitedUserViewHolder
                val binding = filterList.binding
                val invitedUser = getItem(pos) as InvitedUser
                binding.tvIntercomName.text = invitedUser.phone.formatPhone()
                (binding.radioWithPadding as MaterialButton).setOnClickListener(b_2(29, this, invitedUser))
            }
            6 -> {
                val filterList = holder as ApartmentViewHolder
                val binding = filterList.binding
                val item = getItem(pos) as ApartmentItem
                (binding.radioWithPadding as MaterialRadioButton).isChecked = item.isSelected
                val root: View = binding.root as LinearLayout
                root.setOnClickListener(ItemClickListener(0, item, this))
                // The apartment name is inserted into the address_apartment string resource rather
                // than shown raw.
                binding.tvIntercomName.text = root.resources.getString(
                    R.string.address_apartment, item.apartmentName
                )
            }
            else -> {
                // Type 7, built by the VideoPlayerViewModel constructor, lands here, as would any
                // other value outside 0–6.
                val filterList = holder as OptionViewHolder
                val binding = filterList.binding
                val radioOption = getItem(pos) as RadioOption
                (binding.radioWithPadding as MaterialRadioButton).isChecked = radioOption.isSelected
                (binding.root as LinearLayout).setOnClickListener(ItemClickListener(5, radioOption, this))
                binding.tvIntercomName.text = radioOption.title
            }
        }
    }

    /**
     * viewType only matters for type 0; every other type always inflates the same layout for its
     * rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            1 -> {
                return ListItemViewHolder(
                    ItemListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_gate, parent, false)
                val layout = view as LinearLayout
                // A null lookup ends in a NullPointerException that names the missing resource ID,
                // so the failure surfaces at creation instead of later during binding.
                val gateName = i.j(R.id.tvGateName, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvGateName)
                    )
                return GateViewHolder(ItemGateBinding(layout, layout, gateName))
            }
            3 -> {
                return ListRowViewHolder(
                    ItemListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            4 -> {
                return RadioRowViewHolder(
                    ItemFilterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_invited_user, parent, false)
                // Every required child view has to be present, as with generated view bindings
                var missingId = R.id.btnDelete
                val button = i.j(R.id.btnDelete, view) as MaterialButton?
                if (button != null) {
                    val layout = view as ConstraintLayout
                    val phone = i.j(R.id.tvPhone, view) as TextView?
                    if (phone != null) {
                        return InvitedUserViewHolder(ItemFilterBinding(layout, button, phone, 2))
                    }
                    missingId = R.id.tvPhone
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            6 -> return ApartmentViewHolder(
                ItemFilterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            )
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // -2 is the kind that getItemViewType passes through for icon chips. Every other
                // kind, including -1 for a null item, gets the map layout.
                if (viewType == -2) {
                    val view = inflater.inflate(R.layout.item_filter_icon, parent, false)
                    // As in type 5, missingId follows the checks in order, counter first and then
                    // iconFilter, so the message names whichever view was missing first.
                    var missingId = R.id.counter
                    val counter = i.j(R.id.counter, view) as TextView?
                    if (counter != null) {
                        missingId = R.id.iconFilter
                        val icon = i.j(R.id.iconFilter, view) as ImageView?
                        if (icon != null) {
                            val layout = view as LinearLayout
                            return CardViewHolder(ItemFilterBinding(layout, counter, icon))
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    val view = inflater.inflate(R.layout.item_filter_map, parent, false)
                    val filterName = i.j(R.id.filterName, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.filterName)
                        )
                    val layout = view as LinearLayout
                    return HeaderViewHolder(ItemGateBinding(layout, layout, filterName))
                }
            }
        }
        // This is reached for type 7 and for any type outside 0–6, since each of the branches
        // above returns.
        return OptionViewHolder(
            ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }
}
