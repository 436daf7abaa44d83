/*
 * Serves one of two lists, picked once by the constructor used: office rows (mode 0) or ringtone
 * rows (mode 1). The private primary constructor takes the mode plus every optional dependency,
 * and each public constructor fixes the mode and fills only what that mode reads. Both view
 * creation and binding branch on the stored mode rather than per item, so all items in an instance
 * must be of that mode's type. Office rows show name, distance from the click handler's location
 * and today's open status in Moscow time. Ringtone rows show a title and checked state and report
 * taps with their position.
 */
package talranex.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.MoscowTimeUtils
import app.gate.adapters.ClickHandler
import app.map.MapUtils
import app.dto.OfficeDto
import app.settings.callsettings.RingtoneItem
import app.settings.callsettings.RingtoneViewHolder
import app.ui.binding.AddressItemBinding
import ui.binding2.CheckableItemBinding
import ru.dalravel.intercom.R
import java.text.DecimalFormat
import java.util.Calendar

class SelectableListAdapter private constructor(
    private val viewType: Int, private val context: Context?,
    private val clickHandler: app.gate.adapters.ClickHandler? = null,
    private val onOfficeClick: ((OfficeDto) -> Unit)? = null,
    private val onRingtoneClick: ((RingtoneItem, Int) -> Unit)? = null,
) : ListAdapter<Any, RecyclerView.ViewHolder>(app.navigation2.TipDiffCallback(if (viewType == 0) 4 else 15)) {

    /**
     * Office mode: no context is kept, and clickHandler must be non-null because binding reads it
     * with !!.
     */
    constructor(
        viewModel: app.gate.adapters.ClickHandler,
        onOfficeClick: (OfficeDto) -> Unit,
    ) : this(0, null, viewModel, onOfficeClick)

    /**
     * Ringtone mode: a null context only skips setting the row background.
     */
    constructor(
        context: Context?,
        onRingtoneClick: (RingtoneItem, Int) -> Unit,
    ) : this(1, context, null, null, onRingtoneClick)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (this.viewType) {
        // The viewType parameter is ignored; the mode field alone chooses the layout.
        0 -> LayoutInflater.from(parent.context)
            .inflate(R.layout.item_office, parent, false)
            .let(CheckableItemBinding::bind)
            .let(::OfficeViewHolder)
        else -> LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ringtone, parent, false)
            .let(AddressItemBinding::bind)
            .let(::RingtoneViewHolder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (viewType) {
            0 -> {
                (holder as OfficeViewHolder).binding.apply {
                    (getItem(position) as OfficeDto).apply {
                        val handler: app.gate.adapters.ClickHandler = clickHandler!!
                        tvName.text = name
                        // Null coordinates on either side become 0.0; the pattern keeps at most
                        // one decimal, so 2.36 formats as 2.4 км and 3.0 as 3 км.
                        tvDistance.text = DecimalFormat("#.# км").format(
                            MapUtils.distanceKm(
                                latLong.lat?.toDouble() ?: 0.0,
                                latLong.lon?.toDouble() ?: 0.0,
                                handler.latitude?.toDouble() ?: 0.0,
                                handler.longitude?.toDouble() ?: 0.0,
                            )
                        )

                        // The day of week in Moscow time selects which schedule applies: Sunday,
                        // Saturday or weekday.
                        val schedule = when (
                            MoscowTimeUtils.currentMoscowCalendar()[Calendar.DAY_OF_WEEK]
                        ) {
                            Calendar.SUNDAY -> workSunday
                            Calendar.SATURDAY -> workSaturday
                            else -> workWeekday
                        }

                        // The range is open-inclusive and close-exclusive in whole hours: with
                        // open 9 and close 18, hours 9 to 17 show opened_until and hour 18 falls
                        // to the closed branch.
                        val currentTime = MoscowTimeUtils.currentMoscowCalendar()[Calendar.HOUR_OF_DAY]
                        if (
                            schedule.open == null ||
                            schedule.close == null
                        ) {
                            tvOpenStatus.text = ""
                        } else if (
                            currentTime in schedule.open until schedule.close
                        ) {
                            tvOpenStatus.text = tvOpenStatus.context.getString(
                                R.string.opened_until,
                                schedule.closeText
                            )
                            tvOpenStatus.setTextColor(tvOpenStatus.context.getColor(R.color.text_accent))
                        } else {
                            tvOpenStatus.text = "Закрыто"
                            tvOpenStatus.setTextColor(tvOpenStatus.context.getColor(R.color.text_secondary))
                        }
                        // Rebound on every bind so a recycled row reports its current OfficeDto.
                        root.setOnClickListener {
                            onOfficeClick?.invoke(this)
                        }
                    }
                }
            }
            else -> {
                (holder as RingtoneViewHolder).binding.apply {
                    ((getItem(position)) as RingtoneItem).apply {
                        val localContext = context
                        tvName.text = title
                        // Both branches set background and checkbox visibility, so a recycled row
                        // never keeps the previous item's state.
                        if (checked) {
                            localContext?.let { context ->
                                contentLayout.setBackgroundColor(
                                    context.getColor(R.color.background_tertiary_transparent)
                                )
                            }
                            checkbox.visibility = View.VISIBLE
                        } else {
                            localContext?.let { context ->
                                contentLayout.setBackgroundColor(
                                    context.getColor(R.color.background_primary_transparent)
                                )
                            }
                            checkbox.visibility = View.GONE
                        }
                        contentLayout.setOnClickListener {
                            // Passes the adapter position this row was bound at along with the
                            // item.
                            onRingtoneClick?.invoke(this, position)
                        }
                    }
                }
            }
        }
    }
}
