/*
 * Shows offices as RecyclerView rows, each with the address, the distance from the view model's
 * current position, and whether the office is open now by Moscow time. Rows are inflated from the
 * item_office binding and filled in bind, and a tap hands the row's office to the click callback.
 * ListAdapter compares each submitted list with the previous one through OfficeDiffUtil, so only
 * changed rows are rebound.
 */
package ru.dalravel.intercom.feature.office_map.office_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import ru.dalravel.intercom.core.domain.model.OfficeDto
import ru.dalravel.intercom.feature.office_map.R
import ru.dalravel.intercom.feature.office_map.calculateDistance
import ru.dalravel.intercom.feature.office_map.databinding.ItemOfficeBinding
import ru.dalravel.intercom.feature.office_map.main.MapViewModel

class OfficeAdapter(
    private val viewModel: MapViewModel,
    private val onOfficeClick: (officeDto: OfficeDto) -> Unit
) : ListAdapter<OfficeDto, OfficeAdapter.ViewHolder>(OfficeDiffUtil()) {

    /**
     * Keeps the inflated row binding so bind can set its views directly.
     */
    class ViewHolder(val binding: ItemOfficeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView attaches rows itself.
         */
        val binding = ItemOfficeBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        bind(holder.binding, item)
    }

    /**
     * Sets every view of the row, including the click listener, because a holder is reused for
     * other offices when scrolling.
     */
    private fun bind(binding: ItemOfficeBinding, item: OfficeDto) {
        binding.tvName.text = item.address

        // A missing office location or current position falls back to 0.0 for that coordinate
        // before the distance is computed.
        val officeLat = item.latLong?.lat ?: 0.0
        val officeLng = item.latLong?.long ?: 0.0
        val currentLat = viewModel.currentLat ?: 0.0
        val currentLng = viewModel.currentLng ?: 0.0

        val distance = calculateDistance(officeLat, officeLng, currentLat, currentLng)

        // Shows at most one decimal digit and drops a zero fraction, so 3.46 becomes "3.5 км" and
        // 2.0 becomes "2 км".
        val decimalFormat = DecimalFormat("#.# км")
        val formatDistance = decimalFormat.format(distance)
        binding.tvDistance.text = formatDistance

        setOpenStatusTv(binding, item)

        binding.root.setOnClickListener {
            onOfficeClick(item)
        }
    }

    /**
     * Picks today's schedule, then shows the open-until text in the accent colour or the closed
     * text in the secondary colour, and empty text when the schedule or either of its hours is
     * missing.
     */
    private fun setOpenStatusTv(binding: ItemOfficeBinding, item: OfficeDto) {
        // Weekday and hour are both read in Moscow time whatever the device time zone is.
        val targetTimeZone = TimeZone.getTimeZone("Europe/Moscow")
        val dayOfWeek = Calendar.getInstance(targetTimeZone).get(Calendar.DAY_OF_WEEK)

        // Saturday and Sunday have their own schedules, and every other day uses workWeekday.
        val workTime = when (dayOfWeek) {
            Calendar.SATURDAY -> item.workSaturday
            Calendar.SUNDAY -> item.workSunday
            else -> item.workWeekday
        }

        val currentHour = Calendar.getInstance(targetTimeZone).get(Calendar.HOUR_OF_DAY)

        val openTime = workTime?.open
        val closeTime = workTime?.close

        if (workTime != null && openTime != null && closeTime != null) {
            // Only the hour is compared, and the closing hour counts as closed: with open 9 and
            // close 18 the row reads open from 9:00 to 17:59.
            if (currentHour < closeTime && openTime <= currentHour) {
                binding.tvOpenStatus.text = "Открыто до ${workTime.closeText}"
                binding.tvOpenStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.tvOpenStatus.context,
                        R.color.text_accent
                    )
                )
            } else {
                binding.tvOpenStatus.text = "Закрыто"
                binding.tvOpenStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.tvOpenStatus.context,
                        R.color.text_secondary
                    )
                )
            }
        } else {
            // Clearing the text keeps a reused row from showing another office's status.
            binding.tvOpenStatus.text = ""
        }
    }

    /**
     * Offices with the same id count as the same row, and equals decides whether that row must be
     * rebound.
     */
    private class OfficeDiffUtil : DiffUtil.ItemCallback<OfficeDto>() {

        override fun areItemsTheSame(old: OfficeDto, new: OfficeDto): Boolean {
            return old.id == new.id
        }

        override fun areContentsTheSame(old: OfficeDto, new: OfficeDto): Boolean {
            return old == new
        }
    }
}
