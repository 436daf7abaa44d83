package ru.dalravel.intercom.feature.leave_order.impl.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView

/**
 * The views of fragment_leave_order, as AlleRixBinder finds them.
 */
class FragmentAlleRixBinding(
    private val rootView: ConstraintLayout,
    val btnApply: MaterialButton,
    val cgServices: ChipGroup,
    val clProgress: ConstraintLayout,
    val etName: CustomEditTextView,
    val etPhoneNumber: CustomEditTextView,
    val toolbar: MaterialToolbar,
    val tvPrivacyLink: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
