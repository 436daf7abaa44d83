/*
 * Shows a bottom-sheet wheel picker whose items, initial position and unit label come from
 * SelectItemViewModel's saved state. FragmentProvider supplies the owners: the dialog for
 * viewModel and the hosting activity for activityViewModel. onStart looks up the sheet behavior
 * once the view is attached, and onViewCreated then sets the label, the listeners and the picker
 * data.
 */
package app.download

import android.os.Bundle
import android.view.View
import androidx.media3.ui.h_2
import app.intercom.ui.FragmentBindingFactory
import app.player.ui.LazyDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.balloon.b_2
import ru.dalravel.intercom.R
import ui.binding3.FragmentBindingProperty
import viewbinding.PickerBinding

class SelectItemDialog : BottomSheetDialogFragment(R.layout.dialog_select_item) {

    /**
     * NONE skips locking, so read this on the main thread only.
     */
    private val viewModel: SelectItemViewModel by lazy(LazyThreadSafetyMode.NONE, LazyDispatcher(13, this, FragmentProvider(
        this, 1)))


    private val binding by FragmentBindingProperty<PickerBinding>(8, FragmentBindingFactory(22))
    private val activityViewModel by lazy(LazyThreadSafetyMode.NONE, LazyDispatcher(12, this, FragmentProvider(
        this, 0)))

    override fun getTheme(): Int {
        return R.style.Theme_Intercom_BottomSheetDialog_NoBackground
    }

    override fun onStart() {
        super.onStart()
        val view = view
        // The parent of the content view only exists once the dialog is shown, which is why this
        // runs in onStart.
        val behavior = BottomSheetBehavior.from(view?.parent as View)
        behavior.J(3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // Any other type, including null, leaves the unit label as the layout set it.
        when {
            viewModel.type == "duration" -> binding.unitView.text = getString(R.string.download_video_duration)
            viewModel.type == "date"     -> binding.unitView.text = getString(R.string.camera_archive)
        }
        val refresh = binding.labelView
        val signal = binding.wheelPicker
        refresh.setOnClickListener(h_2(27, this))
        binding.valueView.setOnClickListener(b_2(20, this, binding))
        signal.setData(viewModel.list)
        signal.f(viewModel.selectedPosition, false)
    }

    companion object
}
