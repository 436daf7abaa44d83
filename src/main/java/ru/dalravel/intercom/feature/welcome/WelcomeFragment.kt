/*
 * Shows a welcome screen whose picture and button label depend on the view model's screenType. It
 * also records through the view model that the matching screen was shown. onViewCreated sets that
 * flag first, then setUi fills the views, and the button pops back up the navigation stack.
 */
package ru.dalravel.intercom.feature.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dev.androidbroadcast.vbpd.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.welcome.databinding.FragmentWelcomeBinding

internal class WelcomeFragment : Fragment(R.layout.fragment_welcome) {

    private val binding by viewBinding { FragmentWelcomeBinding.bind(requireView()) }
    private val viewModel: WelcomeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or unrecognised screenType records nothing here.
        when (viewModel.screenType) {
            "newUserScreen" -> viewModel.setNewUserScreenShown()
            "appUpdateScreen" -> viewModel.setUpdateScreenShown()
            else -> Unit
        }
        setUi()
    }

    private fun setUi() = with(binding) {
        if (viewModel.screenType == "newUserScreen")
            viewModel.setNewUserScreenShown()

        // Any value other than "appUpdateScreen", null included, gets the new-user picture and the
        // start label.
        ivAbout.setImageResource(
            when (viewModel.screenType) {
                "newUserScreen" -> R.drawable.img_welcome_new_user
                "appUpdateScreen" -> R.drawable.img_welcome_update
                else -> R.drawable.img_welcome_new_user
            },
        )

        btnStart.setText(
            when (viewModel.screenType) {
                "newUserScreen" -> R.string.start
                "appUpdateScreen" -> R.string.continue_
                else -> R.string.start
            },
        )
        // navigateUp returns to the screen that opened this one.
        btnStart.setOnClickListener { findNavController().navigateUp() }
    }
}
