package app.allerix

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import ui.binding3.FragmentBindingProperty
import buttons.ButtonStateRunnable
import chips.ServiceCheckListener
import com.google.android.material.chip.Chip
import app.intercom.ui2.ContactsInviteViewModel
import flows.collectSuspending
import inputs.NameChangeWatcher
import ui.PhoneMaskTextWatcher
import navactions.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.RequestResultFragment
import results.ResultNavigator
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.leave_order.impl.databinding.FragmentAlleRixBinding
import util.ScreenIds
import strings.getStringResourceOrNull
import watchers.FieldChangeWatcher

/**
 * Runs in two modes keyed on state.previousPage. The container page embeds this screen, and any
 * other value, including null, counts as standalone.
 */
class AlleRixFragment : DialogFragment(R.layout.fragment_leave_order) {

    /**
     * Reading binding uses AlleRixBinder, which throws if any required view is absent.
     */
    val binding: FragmentAlleRixBinding by FragmentBindingProperty(8, AlleRixBinder())
    val state: ServiceSelectViewModel by viewModel()
    private val viewModel: ContactsInviteViewModel by viewModel()

    fun showResult(title: String, message: String, button: String, success: Boolean) {
        // A null previousPage takes this standalone branch as well, so results go through the nav
        // controller.
        if (state.previousPage == null || state.previousPage != ScreenIds.CONTAINER_PAGE) {
            if (success) {
                ResultNavigator.showSuccessResult(
                    findNavController(),
                    title,
                    message,
                    button,
                    NavigationAction(13)
                )
                return
            }
            ResultNavigator.showErrorResult(
                findNavController(),
                ScreenIds.LEAVE_ORDER_PAGE,
                NavigationAction(14)
            )
            return
        }

        // Opened inside another screen's container: show the result in that container
        val bundle = if (success) {
            ResultNavigator.createResultBundle(title, message, button)
        } else {
            // The error bundle records this page as previous_page, together with the activity
            // name.
            bundleOf(
                "requestState" to "error",
                "previous_page" to ScreenIds.LEAVE_ORDER_PAGE
            ).also {
                it.putString("activityName", "alleRixActivity")
            }
        }

        // If containerId is null nothing is replaced, but the transaction still commits.
        parentFragmentManager.commit {
            state.containerId?.let {
                replace(it, RequestResultFragment::class.java, bundle)
            }
            setReorderingAllowed(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadContacts()

        // This is skipped when there is no dialog. Otherwise the window fills the screen in both
        // width and height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Standalone mode ties the toolbar to the nav graph. Inside the container it gets a fixed
        // title and back icon instead.
        if (state.previousPage == null || state.previousPage != ScreenIds.CONTAINER_PAGE) {

            binding.toolbar.setupWithNavController(
                findNavController(),
                AppBarConfiguration(findNavController().graph)
            )
            binding.toolbar.setNavigationOnClickListener(AlleRixClickListener(this, 1))
        } else {

            binding.toolbar.apply {
                title = getString(R.string.leave_request)
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(AlleRixClickListener(this@AlleRixFragment, 0))
            }
        }

        // The mask watcher is added before the field watcher, so it sees each change first.
        binding.etPhoneNumber.let { input ->
            input.addTextChangedListener(PhoneMaskTextWatcher(input))
            input.setup()
            input.addTextChangedListener(FieldChangeWatcher(this, input, 2))
        }

        binding.etName.let { input ->
            input.setup()
            input.addTextChangedListener(NameChangeWatcher(4, this))
        }

        binding.btnApply.setOnClickListener(AlleRixClickListener(this, 2))

        // Text is set only when it differs, so a value that echoes the current input does not
        // re-fire the watchers. After setting, the caret moves to the end.
        collectSuspending(state.phone) { phone ->
            binding.etName.takeIf { it.text.toString() != phone }?.let {
                it.setText(phone)
                it.text?.let { text -> it.setSelection(text.length) }
            }
        }

        collectSuspending(state.mutablePhone) { phone ->
            binding.etPhoneNumber.takeIf { it.text.toString() != phone }?.let {
                it.setText(phone)
                it.text?.let { text -> it.setSelection(text.length) }
            }
        }

        collectSuspending(state.error) { error ->
            binding.clProgress.visibility = if (error) View.VISIBLE else View.GONE
        }

        // The button state is applied 10 ms later through the button's own message queue.
        collectSuspending(state.sending) { sending ->
            binding.btnApply.let { it.postDelayed(ButtonStateRunnable(it, sending, 2), 10) }
        }

        // All chips are rebuilt on every emission, and a null list leaves the group empty.
        collectSuspending(state.mutableContact) { services ->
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
                    setEnsureMinTouchTargetSize(false)
                    setTextAppearance(R.style.TextAppearance_Intercom_Chip)
                    text = it.name
                    isCheckable = true
                    isCheckedIconVisible = false
                    setOnCheckedChangeListener(ServiceCheckListener(this@AlleRixFragment, it, 1))
                    // Chips are matched to earlier selections by name. Because isChecked is set
                    // after the listener is attached, restoring a selection also fires
                    // ServiceCheckListener.
                    if (state.selectedServices.isNotEmpty() &&
                        state.selectedServices.any { service -> service.name == it.name }
                    ) {
                        isChecked = true
                    }
                }
                binding.cgServices.addView(chip)
            }
        }

        // A null consent state leaves the privacy text unchanged.
        collectSuspending(viewModel.consentState) { policy ->
            policy?.let {
                val tv = binding.tvPrivacyLink
                tv.text = viewModel.linkifyPolicy(
                    getString(R.string.leave_order_support),
                    getString(R.string.leave_order_support_policy),
                    getString(R.string.leave_order_support_user_agreement),
                    it,
                    ResourcesCompat.getColor(tv.resources, R.color.text_secondary, null),
                    PolicyClickAction(this, 0),
                    PolicyClickAction(this, 1)
                )
                // Without a LinkMovementMethod, the clickable spans in the policy text would not
                // respond to taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        collectSuspending(state.mutableError) { message ->
            when (message) {
                UiMessage.ShowSuccess -> {
                    showResult("", "", "", false)
                }

                UiMessage.CloseScreen -> {
                    showResult(
                        getString(R.string.leave_order_title),
                        getString(R.string.leave_order_message),
                        getString(R.string.ok_thanks),
                        true
                    )
                }

                is UiMessage.ShowError -> {
                    // Errors only show a toast, and the screen stays open.
                    Toast.makeText(
                        requireContext(),
                        requireContext().getStringResourceOrNull("something_went_wrong"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
