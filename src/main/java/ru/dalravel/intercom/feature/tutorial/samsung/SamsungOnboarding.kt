/*
 * Shows the Samsung onboarding screen, styled by the variant the view model reads from its
 * arguments. The close controls navigate up, and the settings button logs an event before opening
 * the system settings.
 */
package ru.dalravel.intercom.feature.tutorial.samsung

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import dev.androidbroadcast.vbpd.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.tutorial.R
import ru.dalravel.intercom.feature.tutorial.databinding.FragmentSamsungOnboardingBinding

class SamsungOnboarding : Fragment(R.layout.fragment_samsung_onboarding) {

    val viewModel: SamsungViewModel by viewModel()
    val binding by viewBinding(FragmentSamsungOnboardingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
    }

    /**
     * Wires the listeners first, then sets visibility per variant; since the view model falls back
     * to "home", a missing argument gets the home layout.
     */
    private fun setUi(): Unit = with(binding) {
        btnBackToApp.setOnClickListener {
            findNavController().navigateUp()
        }

        ivClose.setOnClickListener {
            findNavController().navigateUp()
        }

        btnSettings.setOnClickListener {
            // Logged before the launch attempt, so the event is recorded even if no settings
            // screen can be opened.
            viewModel.reportEvent(145)
            // Starting the activity can throw if nothing handles the intent; the exception is only
            // printed and the screen stays open.
            try {
                val intent = Intent(Settings.ACTION_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        when (viewModel.samsungVariant) {
            "home" -> {
                toolbar.isVisible = false
                topSpace.isVisible = true
                btnBackToApp.isVisible = true
                ivClose.isVisible = true
                tvTitle.setTextAppearance(R.style.TextAppearance_Intercom_Primary19)
            }

            "profile" -> {
                toolbar.isVisible = true
                // In the profile variant the toolbar handles back navigation, so the separate back
                // and close controls are hidden.
                toolbar.setupWithNavController(findNavController())
                topSpace.isVisible = false
                btnBackToApp.isVisible = false
                ivClose.isVisible = false
                tvTitle.setTextAppearance(R.style.TextAppearance_Intercom_Primary17)
            }
        }
    }
}
