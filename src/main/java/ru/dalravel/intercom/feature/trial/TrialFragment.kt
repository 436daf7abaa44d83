/*
 * Shows the trial screen in one of two forms, chosen by the view model's screen value. One is the
 * start offer, with a pluralized day count and a visible start button. The other is the end
 * notice, with the start button hidden. Tapping start disables the button and asks the view model
 * to start the trial. The eventStarted flow then either navigates up on success or re-enables the
 * button and shows a toast on failure.
 */
package ru.dalravel.intercom.feature.trial

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.trial.databinding.FragmentTrialBinding

class TrialFragment : Fragment(R.layout.fragment_trial) {

    private val binding by viewBinding(FragmentTrialBinding::bind)
    private val viewModel: TrialViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Any screen value other than "trialStart" gets the end form.
            val isStart = viewModel.screen == "trialStart"
            tvTitle.setText(if (isStart) R.string.trial_start_title else R.string.trial_end_title)
            tvDescription.text = if (isStart) {
                resources.getQuantityString(R.plurals.trial_days, viewModel.daysCount, viewModel.daysCount)
            } else {
                getString(R.string.trial_end_description)
            }
            btnStart.isVisible = isStart
            btnStart.setOnClickListener {
                // The button stays disabled until eventStarted answers, so further taps cannot
                // call startTrial again in the meantime.
                btnStart.isEnabled = false
                viewModel.startTrial()
            }
            btnClose.setOnClickListener { findNavController().navigateUp() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is STARTED. The view model's buffered channel
            // holds a result sent while the view is stopped until collection resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventStarted.collect { isStarted ->
                    if (isStarted) {
                        findNavController().navigateUp()
                    } else {
                        binding.btnStart.isEnabled = true
                        Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
