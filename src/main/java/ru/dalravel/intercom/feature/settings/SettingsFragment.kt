/*
 * Shows a settings screen with a do-not-disturb switch and a link to call settings, wired to
 * SettingsViewModel. onViewCreated first sets up the toolbar and listeners, then starts collectors
 * that copy the view model's loading state, messages, ringtones and muted state onto the views. A
 * tap on the card or the switch sends the new checked value to the view model. The muted-state
 * flow then sets the switch, and each message event puts it back to the current muted value.
 */
package ru.dalravel.intercom.feature.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.settings.databinding.FragmentSettingsBinding

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val binding by viewBinding(FragmentSettingsBinding::bind)
    private val viewModel by viewModel<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
    }

    private fun setUi() {
        with(binding) {
            val appBarConfiguration = AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

            toolbar.setupWithNavController(findNavController(), appBarConfiguration)
            // This replaces the up handler installed by setupWithNavController, so up clicks call
            // the controller's navigateUp directly.
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // The spinner stays hidden until the loading collector reports a value.
            progressNotifications.visibility = View.GONE

            cardNotifications.setOnClickListener {
                // Flipping the switch fires its change listener, so a card tap reaches the view
                // model the same way as a direct tap.
                switchNotifications.isChecked = switchNotifications.isChecked.not()
            }

            // Setting isChecked from the collectors also fires this listener whenever the value
            // actually changes.
            switchNotifications.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onDoNotDisturbClick(isChecked)
            }

            cardCallSettings.setOnClickListener {
                findNavController().navigateSafe(NavGraphDestinations.Action.toCallSettings)
            }
        }
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run only while the view is started and restart on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.isLoading
                        .collect { isLoading ->
                            with(binding) {
                                progressNotifications.visibility = if (isLoading) View.VISIBLE else View.GONE
                                switchNotifications.visibility = if (isLoading) View.GONE else View.VISIBLE
                            }
                        }
                }

                launch {
                    viewModel.eventShowMessage
                        .collect { message ->
                            // A failed do-not-disturb request leaves the muted state unchanged, so
                            // the switch goes back to it.
                            binding.switchNotifications.isChecked = viewModel.isCallsMuted.value
                            Toast.makeText(requireContext(), message.getMessageText(requireContext()), Toast.LENGTH_SHORT)
                                .show()
                        }
                }

                launch {
                    viewModel.ringtones
                        .collect { ringtones ->
                            ringtones?.find { it.isSelected }?.let {
                                binding.tvCallSettings.text = it.name
                            }
                        }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps the switch in sync while the screen is stopped, so it shows the
            // current muted value on return.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.isCallsMuted
                        .collect { isCallsMuted ->
                            binding.switchNotifications.isChecked = isCallsMuted
                            // Skips the switch's toggle animation so the state appears at once.
                            binding.switchNotifications.jumpDrawablesToCurrentState()
                        }
                }
            }
        }
    }
}
