/*
 * Screen where the user types a masked phone number and picks an address from a dropdown, then
 * submits both to the shared MainViewModel. Two result launchers pass picked contacts and settings
 * results back to the view model. Flows collected while the screen is started drive the submit
 * button, toasts, the dropdown items and leaving the screen. Address loading restarts when the
 * parent fragment's arguments name ScreenIds.ADD_NEW_UNIT as the previous page.
 */
package app.invite.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import androidx.lifecycle.viewModelScope
import app.navigation.MainViewModel
import app.utils.collectOnStarted
import dropdown.ModeLongClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.FragmentInviteUserBinding
import ui.PhoneMaskTextWatcher
import ui.binding3.FragmentBindingProperty
import util.ScreenIds

class InviteUserFragment : Fragment(R.layout.fragment_invite_user) {

    private val viewModel: MainViewModel by viewModel()

    private val binding by FragmentBindingProperty(FragmentInviteUserBinding::bind)
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment is created, as the result API requires. Each result goes straight to
     * onContactPicked.
     */
    private val activityLauncher = registerForActivityResult(e1_2(1)) { result ->
        viewModel.onContactPicked(result)
    }
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate is still early enough in the lifecycle to register. The lateinit field is
        // therefore set before any view callback can touch it.
        startActivityLauncher = registerForActivityResult(e1_2(3)) { result ->
            viewModel.onSettingsResult(result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.input.apply {
            addTextChangedListener(PhoneMaskTextWatcher(this))
            setUpRightDrawableListeners()
            doAfterTextChanged {
                viewModel.isApplyEnabled(it.isNullOrEmpty())
            }
        }

        viewModel.let { }

        // Any emission closes this screen by popping the parent's back stack.
        collectOnStarted(viewModel.pageSharedFlow) {
            parentFragmentManager.popBackStack()
        }

        // The submit button follows canGoBack on every emission.
        collectOnStarted(viewModel.canGoBack) {
            binding.button.isEnabled = it
        }

        collectOnStarted(viewModel.tipsState) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // Each emission replaces the whole adapter, so the dropdown shows only the latest list.
        collectOnStarted(viewModel.pageFlow) {
            binding.dropdown.setAdapter(
                ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, it)
            )
        }

        binding.hint.setOnClickListener {
            activityLauncher.launch(null)
        }
        binding.button.setOnClickListener {
            // Both values are sent as displayed, so the phone string includes whatever formatting
            // the mask watcher inserted.
            viewModel.onRegisterClick(binding.input.text.toString(), binding.dropdown.text.toString())
        }

        binding.dropdown.apply {
            setDropDownBackgroundResource(R.drawable.bg_rounded_dropdown_12dp)
            setOnClickListener { showDropDown() }
            setOnLongClickListener(ModeLongClickListener())
            hint = getString(R.string.select_address)
        }

        // При переходе с экрана ScreenIds.ADD_NEW_UNIT загрузка перезапускается
        val previousPage = parentFragment?.arguments?.getInt("previousPage")
        // Bundle.getInt returns 0 when the key is absent, so previousPage is null only when there
        // is no parent fragment or it has no arguments.
        if (previousPage != null && previousPage == ScreenIds.ADD_NEW_UNIT) {
            val model = viewModel
            // Cancelling the earlier job first stops an older load from running alongside the
            // restarted one.
            model.loadJob?.cancel()
            model.loadJob = model.viewModelScope.launch { model.loadAddresses() }
        }
    }
}
