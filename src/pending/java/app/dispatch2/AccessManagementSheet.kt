/*
 * Bottom sheet built from the access-management layout, with a no-background theme. Once the view
 * exists, each of five items gets its own AccessManagementClickListener with a distinct index, so
 * one listener class serves every item. The Koin-provided view model is created lazily on first
 * access.
 */
package app.dispatch2

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.profile.impl.databinding.DialogAccessManagementBinding
import viewbinding.FragmentViewBindingDelegate

class AccessManagementSheet :
    BottomSheetDialogFragment(R.layout.dialog_access_management) {
    val binding by FragmentViewBindingDelegate(DialogAccessManagementBinding::bind)
    val viewModel: AccessManagementViewModel by viewModel()

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // The indices do not follow item order: second→0, third→1, fifth→2, first→3, fourth→4.
        // Keep this mapping in step with the listener's branches.
        binding.secondItem.setOnClickListener(AccessManagementClickListener(this, 0))
        binding.thirdItem.setOnClickListener(AccessManagementClickListener(this, 1))
        binding.fifthItem.setOnClickListener(AccessManagementClickListener(this, 2))
        binding.firstItem.setOnClickListener(AccessManagementClickListener(this, 3))
        binding.fourthItem.setOnClickListener(AccessManagementClickListener(this, 4))
    }
}
