/*
 * Shows the call settings screen and binds it to SettingsViewModel. The toolbar and the cards get
 * click handlers, and four view-model flows drive the progress bar, the notifications switch, the
 * ringtone label and the toast messages.
 */
package app.settings.callsettings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.utils.collectFlow
import ne.SwitchCheckedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.textutil.getMessageText
import ru.dalravel.intercom.R
import requeststate.flow.CardClickListener
import ui.binding3.FragmentBindingProperty
import ud.NavigationHelper
import app.ui.binding4.SettingsBinding

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    val binding : SettingsBinding by FragmentBindingProperty(8, ProgressUpdate(1))

    private val viewModel: SettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(NavigationHelper.getNavController(this), AppBarConfiguration(NavigationHelper.getNavController(this).graph))

        binding.toolbar.setNavigationOnClickListener(SettingsClickHandler(this, 0))

        // The progress bar starts hidden; the path collector below then shows exactly one of the
        // progress bar and the switch.
        binding.progressNotifications.visibility = View.GONE

        binding.secondCard.setOnClickListener(CardClickListener(2, binding))
        binding.switchNotifications.setOnCheckedChangeListener(SwitchCheckedListener(1, this))
        binding.firstCard.setOnClickListener(SettingsClickHandler(this, 1))

        collectFlow(this, viewModel.path) { path ->
            binding.progressNotifications.visibility = if (path) View.VISIBLE else View.GONE
            binding.switchNotifications.visibility = if (path) View.GONE else View.VISIBLE
        }

        collectFlow(this, viewModel.eventFlow) { message ->
            Toast.makeText(requireContext(), getMessageText(requireContext(), message), Toast.LENGTH_SHORT).show()
        }

        collectFlow(this, viewModel.ringtoneOptions) { options ->
            options?.firstOrNull { it.isSelected }?.let {
                binding.label.setText(it.title)
            }
        }

        collectFlow(this, viewModel.ringtoneState){ toggle ->
            binding.switchNotifications.isChecked = toggle
            binding.switchNotifications.jumpDrawablesToCurrentState()
        }
    }


}
