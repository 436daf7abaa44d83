/*
 * Shows a bottom-sheet dialog with three wheel pickers for hours, minutes and seconds, preset from
 * ArchiveViewModel's combined time value. onViewCreated starts from the current Moscow calendar
 * and overrides it with the view model's timestamp when one is set. It then builds the two-digit
 * label lists, stores each one in a scratch field of the view model and hands the stored list to
 * its picker. Because each list starts at zero, a calendar field value is also its picker index.
 */
package app.download

import android.os.Bundle
import android.view.View
import androidx.media3.ui.h_2
import app.core.MoscowTimeUtils
import app.dispatch2.SingletonFactory
import app.intercom.ui.FragmentBindingFactory
import app.player.ui.LazyDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.balloon.b_2
import ru.dalravel.intercom.R
import ui.binding3.FragmentBindingProperty
import viewbinding.WheelTimeBinding
import java.util.Calendar

class SelectTimeDialog : BottomSheetDialogFragment(R.layout.dialog_select_time) {

    /**
     * Resolved lazily with NONE, so there is no locking and this should be read on the main thread
     * only.
     */
    val viewModel: ArchiveViewModel by lazy(LazyThreadSafetyMode.NONE, LazyDispatcher(14, this, SingletonFactory(5, this)))

    private val binding by FragmentBindingProperty<WheelTimeBinding>(8, FragmentBindingFactory(23))

    override fun getTheme(): Int {
        return R.style.Theme_Intercom_BottomSheetDialog_NoBackground
    }

    override fun onStart() {
        super.onStart()
        val view = view
        val behavior = BottomSheetBehavior.from(view?.parent as View)
        behavior.J(3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        val view = binding.root
        val hourlyView = binding.hourPicker
        val summaryView = binding.minutePicker
        val dateText = binding.secondPicker
        view.setOnClickListener(h_2(28, this))
        binding.confirmButton.setOnClickListener(b_2(21, this, binding))
        val calendar = MoscowTimeUtils.currentMoscowCalendar()
        val time = this.viewModel.combinedFlow.value
        // When combinedFlow holds null the pickers open at the current Moscow time. Otherwise the
        // value must be a Long of epoch milliseconds.
        if (time != null) {
            calendar.timeInMillis = time as Long
        }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val viewModel = this.viewModel
        val array = arrayListOf<String>()
        for (item in 0 until 24) {
            // %1$02d zero-pads to two digits, so 7 becomes "07" and 23 stays "23".
            val formatted = String.format("%1$02d", item)
            array.add(formatted)
        }
        viewModel.scratchA = array
        hourlyView.setData(this.viewModel.scratchA as List<String>?)
        // Hour 14 selects index 14, which is the label "14".
        hourlyView.f(hour, false)
        val minute = calendar.get(Calendar.MINUTE)
        val viewModel2 = this.viewModel
        val array2 = arrayListOf<String>()
        // Minutes and seconds each get 60 labels, "00" through "59".
        for (item2 in 0 until 60) {
            val formatted2 = String.format("%1$02d", item2)
            array2.add(formatted2)
        }
        viewModel2.scratchB = array2
        summaryView.setData(this.viewModel.scratchB as List<String>?)
        summaryView.f(minute, false)
        val calendarField = Calendar.SECOND
        val second = calendar.get(calendarField)
        val viewModel3 = this.viewModel
        val array3 = arrayListOf<String>()
        for (item3 in 0 until 60) {
            val formatted3 = String.format("%1$02d", item3)
            array3.add(formatted3)
        }
        viewModel3.scratchC = array3
        dateText.setData(this.viewModel.scratchC as List<String>?)
        dateText.f(second, false)
    }
}
