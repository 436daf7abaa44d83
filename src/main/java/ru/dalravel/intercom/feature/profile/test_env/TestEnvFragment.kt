/*
 * Provides a test-environment screen for changing the API endpoint, resetting tooltips and
 * deleting the push token, and passes every action to TestEnvViewModel. The edit field is filled
 * once, when the view is created, from the view model's current endpoint. A separate text view
 * follows the stored endpoint through a StateFlow. Save stores the trimmed text, while Reset only
 * puts the default into the field and nothing is stored until Save is pressed.
 */
package ru.dalravel.intercom.feature.profile.test_env

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.profile.R
import ru.dalravel.intercom.feature.profile.databinding.FragmentTestEnvBinding

class TestEnvFragment : Fragment(R.layout.fragment_test_env) {
    private val binding by viewBinding(FragmentTestEnvBinding::bind)
    private val viewModel: TestEnvViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
    }

    private fun setUi() {
        binding.toolbar.setupWithNavController(findNavController())
        binding.etEndpoint.setText(viewModel.apiEndpoint)
        binding.btnSave.setOnClickListener { viewModel.apiEndpoint = binding.etEndpoint.text.toString().trim() }
        binding.btnReset.setOnClickListener { binding.etEndpoint.setText(viewModel.defaultEndpoint) }
        binding.btnResetTooltips.setOnClickListener { viewModel.resetTooltips() }
        binding.btnDeletePushToken.setOnClickListener { viewModel.deletePushToken(context?.applicationContext) }
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // Because the source is a StateFlow, the latest endpoint is delivered again straight
            // away.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.apiEndpointFlow.collect { binding.tvCurrent.text = it }
            }
        }
    }
}
