/*
 * Shows an onboarding screen whose layout depends on the source string held by its view model. For
 * the profile source it shows the toolbar, hides the subtitle and both two-line rows, and gives
 * the title the 17 text style. For the home source it hides the toolbar, shows those views and
 * uses the 19 style. The action button opens the system settings screen, and both two-line rows
 * act as back.
 */
package onboarding.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.media3.common.audio.i
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.tutorial.impl.databinding.FragmentSamsungOnboardingBinding
import ui.binding3.FragmentBindingProperty

class SamsungOnboardingFragment : Fragment(R.layout.fragment_samsung_onboarding) {

    val viewModel: SamsungOnboardingViewModel by viewModel()
    private val binding by FragmentBindingProperty(FragmentSamsungOnboardingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            twoLine6.setOnClickListener {
                // Routing through the activity's back dispatcher means any registered back
                // callbacks run, just as they do for a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            twoLine7.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            actionButton.setOnClickListener {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }

        // The view model defaults source to SOURCE_HOME, so the else branch runs only for some
        // other stored string. It returns with the click listeners already set and the inflated
        // visibility left unchanged.
        when (viewModel.source) {
            SamsungOnboardingViewModel.SOURCE_PROFILE -> {
                with (binding.toolbar) {
                    visibility = View.VISIBLE
                    i.v(this, NavigationHelper.findNavController(this@SamsungOnboardingFragment))
                }
                binding.subtitle.visibility = View.GONE
                binding.twoLine6.visibility = View.GONE
                binding.twoLine7.visibility = View.GONE
                binding.title.setTextAppearance(R.style.TextAppearance_Intercom_Primary17)
            }
            SamsungOnboardingViewModel.SOURCE_HOME -> {
                with (binding.toolbar) {
                    visibility = View.GONE
                }
                binding.subtitle.visibility = View.VISIBLE
                binding.twoLine6.visibility = View.VISIBLE
                binding.twoLine7.visibility = View.VISIBLE
                binding.title.setTextAppearance(R.style.TextAppearance_Intercom_Primary19)
            }
            else -> return
        }
    }
}
