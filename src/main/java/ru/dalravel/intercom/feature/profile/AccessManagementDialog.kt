/*
 * Shows a bottom sheet of access-management options, and each tapped row moves to its own
 * destination through navigateSafe with the fragment's NavController. Only the remove-address row
 * also reports an event through the Koin-provided view model, and it does so before it navigates.
 */
package ru.dalravel.intercom.feature.profile

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.profile.databinding.DialogAccessManagementBinding

class AccessManagementDialog : BottomSheetDialogFragment(R.layout.dialog_access_management) {

    /**
     * Binds the layout given to the constructor, so it is read only once the view exists, as in
     * onViewCreated.
     */
    private val binding: DialogAccessManagementBinding by viewBinding(DialogAccessManagementBinding::bind)
    private val viewModel: AccessManagementViewModel by viewModel()

    /**
     * Swaps in this module's bottom-sheet style in place of the default dialog theme.
     */
    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvAddUser.setOnClickListener {
            navigateSafe(findNavController(), NavGraphDestinations.Action.toGrantAccess)
        }
        binding.tvInvitedUsers.setOnClickListener {
            navigateSafe(findNavController(), NavGraphDestinations.Action.toInvitedUsers)
        }
        binding.tvTemporaryAccess.setOnClickListener {
            navigateSafe(findNavController(), NavGraphDestinations.Action.toTemporaryAccess)
        }
        binding.tvAddAddress.setOnClickListener {
            navigateSafe(findNavController(), NavGraphDestinations.Action.toAddAddress)
        }
        binding.tvRemoveAddress.setOnClickListener {
            // The event is reported first, so it is sent before the navigation call runs.
            viewModel.reportEvent(131)
            navigateSafe(findNavController(), NavGraphDestinations.Action.toRemoveAddress)
        }
    }
}
