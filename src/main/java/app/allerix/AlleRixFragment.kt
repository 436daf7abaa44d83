/*
 * A full-screen dialog that takes an order. The name and phone fields write every edit into
 * AlleRixViewModel, and that view model's flows are collected back to update the fields, the
 * progress overlay, the send button and the service chips. SupportViewModel's consent state is
 * turned into privacy text with tappable links. Pressing apply opens a confirmation dialog before
 * send is called. The view model's events then either navigate to the request-state screen or show
 * a toast. Every collector runs through collectSuspending, so it stays active only while the view
 * is at least STARTED.
 */
package app.allerix

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.chip.Chip
import ui.PhoneMaskTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.feature.leave_order.AlleRixViewModel
import ru.dalravel.intercom.feature.leave_order.AlleRixViewModel.UiMessage
import ru.dalravel.intercom.feature.leave_order.impl.databinding.FragmentAlleRixBinding

/**
 * The leave-order form: name, phone and services, sent after a confirmation; the outcome shows on
 * the request-state screen.
 */
class AlleRixFragment : DialogFragment(R.layout.fragment_leave_order) {

    /**
     * Reading binding uses AlleRixBinder, which throws if any required view is absent.
     */
    val binding: FragmentAlleRixBinding get() = AlleRixBinder()(this)
    val orderViewModel: AlleRixViewModel by viewModel()
    private val viewModel: SupportViewModel by viewModel()

    fun showResult(title: String, message: String, button: String, success: Boolean) {
        // A failure goes back to this form once confirmed; a success replaces it.
        if (success) {
            // Title, message and button text go in the arguments, and popping up to alleRix
            // inclusive removes this form from the back stack.
            findNavController().navigate(
                R.id.action_to_request_state,
                bundleOf("requestState" to "success", "title" to title, "message" to message, "button" to button),
                navOptions { popUpTo(R.id.alleRix) { inclusive = true } },
            )
        } else {
            // Only the state and this destination's id are passed; the title, message and button
            // arguments are not used on this path.
            findNavController().navigate(
                R.id.action_to_request_state,
                bundleOf("requestState" to "error", "previous_page" to R.id.alleRix),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.refreshSupportContacts()

        // dialog is null when the fragment is not shown as a dialog, and the safe call then skips
        // the resize.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration(findNavController().graph)
        )
        // This replaces the click listener installed by setupWithNavController, so the navigation
        // icon always calls navigateUp.
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.etPhoneNumber.let { input ->
            input.addTextChangedListener(PhoneMaskTextWatcher(input))
            input.setUpRightDrawableListeners()
            // Each change writes the whole current string, mask included, into phone; the phone
            // collector below skips it because the text already matches.
            input.doAfterTextChanged { orderViewModel.phone.value = it.toString() }
        }

        binding.etName.let { input ->
            input.setUpRightDrawableListeners()
            input.doAfterTextChanged { orderViewModel.name.value = it.toString() }
        }

        binding.btnApply.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                .setTitle(R.string.sending_request)
                .setMessage(R.string.confirm_sending)
                .setPositiveButton(R.string.send) { _, _ -> orderViewModel.send() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        collectSuspending(orderViewModel.name) { name ->
            binding.etName.takeIf { it.text.toString() != name }?.let {
                it.setText(name)
                it.text?.let { text -> it.setSelection(text.length) }
            }
        }

        collectSuspending(orderViewModel.phone) { phone ->
            binding.etPhoneNumber.takeIf { it.text.toString() != phone }?.let {
                it.setText(phone)
                it.text?.let { text -> it.setSelection(text.length) }
            }
        }

        collectSuspending(orderViewModel.isLoading) { isLoading ->
            binding.clProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        collectSuspending(orderViewModel.isSendEnabled) { isEnabled ->
            binding.btnApply.let { it.postDelayed({ it.isEnabled = isEnabled }, 10) }
        }

        collectSuspending(orderViewModel.services) { services ->
            binding.cgServices.removeAllViews()
            services?.forEach {
                val chip = Chip(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.Widget_Intercom_Chip_Filter_Choice
                    ),
                    null,
                    R.style.Widget_Intercom_Chip_Filter_Choice
                ).apply {
                    setPadding(0, 10, 0, 10)
                    chipBackgroundColor =
                        resources.getColorStateList(R.color.chip_background_color, null)
                    // Turning this off keeps the chip from growing to the minimum touch size, so
                    // only the 10 px vertical padding adds height.
                    setEnsureMinTouchTargetSize(false)
                    setTextAppearance(R.style.TextAppearance_Intercom_Chip)
                    text = it.name
                    isCheckable = true
                    isCheckedIconVisible = false
                    // The listener passes the service object from this emission, not only its
                    // name, to the view model.
                    setOnCheckedChangeListener { _, isChecked -> orderViewModel.onServiceChecked(it, isChecked) }
                    // Chips are matched to earlier selections by name. Because isChecked is set
                    // after the listener is attached, restoring a selection also reaches the view
                    // model.
                    if (orderViewModel.selectedServices.isNotEmpty() &&
                        orderViewModel.selectedServices.any { service -> service.name == it.name }
                    ) {
                        isChecked = true
                    }
                }
                binding.cgServices.addView(chip)
            }
        }

        collectSuspending(viewModel.consentState) { policy ->
            policy?.let {
                val tv = binding.tvPrivacyLink
                tv.text = viewModel.linkifyPolicy(
                    getString(R.string.leave_order_support),
                    getString(R.string.leave_order_support_policy),
                    getString(R.string.leave_order_support_user_agreement),
                    it,
                    ResourcesCompat.getColor(tv.resources, R.color.text_secondary, null),
                    IntentLauncher(this, 0),
                    IntentLauncher(this, 1)
                )
                // Without LinkMovementMethod, clickable spans in the TextView do not react to
                // taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        collectSuspending(orderViewModel.events) { message ->
            when (message) {
                UiMessage.ShowSuccess -> {
                    showResult(
                        getString(R.string.leave_order_title),
                        getString(R.string.leave_order_message),
                        getString(R.string.ok_thanks),
                        true
                    )
                }

                UiMessage.CloseScreen -> {
                    // CloseScreen reuses the failure branch, and that branch ignores the blank
                    // strings.
                    showResult("", "", "", false)
                }

                is UiMessage.ShowError -> {
                    // The error's payload is not shown; every ShowError produces the same generic
                    // text.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Collection is tied to the view lifecycle, so it ends at onDestroyView. repeatOnLifecycle
     * cancels the collector below STARTED and starts a new collect on every return, which can run
     * block again for values the flow re-delivers.
     */
    private fun <T> collectSuspending(flow: Flow<T>, block: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { block(it) } }
        }
    }
}
