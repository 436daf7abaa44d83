/*
 * Bottom sheet that shows the emergency access code held by EmergencyViewModel, or an unavailable
 * message when there is none. Each of its buttons gets an EmergencyCodeClickListener, and the
 * listener's integer action picks copying, sharing or its default branch. Message resource ids
 * arriving through the view model's wrapper flow are collected for the view lifecycle and shown as
 * short toasts.
 */
package emergency

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.functions.flowWithLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.emergency_code.impl.databinding.DialogEmergencyCodeBinding

class EmergencyCodeBottomSheetDialog : BottomSheetDialogFragment(R.layout.dialog_emergency_code) {
    val binding: DialogEmergencyCodeBinding by viewBinding(DialogEmergencyCodeBinding::bind)
    val viewModel by viewModel<EmergencyViewModel>()
    override fun getTheme() = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmergencyCode()
        binding.btnCloseBottomSheet.setOnClickListener(EmergencyCodeClickListener(this, 2))
        flowWithLifecycle(viewModel.stateFlowWrapper, ::showMessage)
    }

    private fun setEmergencyCode() {
        with(binding) {
            val emergencyCode = viewModel.emergencyCode
            // A null, empty or "0" code counts as absent: the code frame is hidden and only the
            // title and a generic error subtitle are set, so the copy and share buttons never get
            // listeners.
            if (emergencyCode.isNullOrEmpty() || emergencyCode == "0") {
                flFrameLayout.visibility = View.GONE
                tvBottomSheetTitle.text = requireContext().getString(R.string.intercom_unavailable)
                tvBottomSheetSubtitle.text = requireContext().getString(R.string.something_went_wrong_no_exclamation)
            } else {
                flFrameLayout.visibility = View.VISIBLE
                btnCopyCode.setOnClickListener(EmergencyCodeClickListener(this@EmergencyCodeBottomSheetDialog, 0))
                tvBtnShareCode.setOnClickListener(EmergencyCodeClickListener(this@EmergencyCodeBottomSheetDialog, 1))
                tvBottomSheetTitle.text = requireContext().getString(R.string.intercom_unavailable)
                tvBottomSheetSubtitle.text = requireContext().getString(R.string.use_temporary_code)
                tvCodeField.text = viewModel.emergencyCode.toString()
                // This event is sent only on the branch where a code is actually displayed.
                viewModel.eventSender.send(29, null)
            }
        }
    }

    private fun showMessage(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }
}
