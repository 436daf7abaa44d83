/*
 * Displays a profile details screen with a toolbar tied to the navigation controller and one phone
 * row whose value comes from the view model. The static icon and title are set before the LiveData
 * observer is attached, so the observer only fills in the value text.
 */
package ru.dalravel.intercom.feature.profile_details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import dev.androidbroadcast.vbpd.fragmentViewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.profile_details.databinding.FragmentProfileDetailsBinding

class ProfileDetailsFragment : Fragment(R.layout.fragment_profile_details) {
    private val viewModel: ProfileDetailsViewModel by viewModel<ProfileDetailsViewModel>()
    /**
     * The binding is made from requireView(), so it can be used only while the fragment's view
     * exists.
     */
    private val binding by fragmentViewBinding { fragment: Fragment ->
        FragmentProfileDetailsBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUi()
    }

    private fun setUi() {
        with(binding) {
            // The graph's start destination is the only top-level destination; there is no drawer,
            // and the fallback listener returns false when up navigation finds no destination.
            toolbar.setupWithNavController(
                navController = findNavController(),
                configuration = AppBarConfiguration
                    .Builder(findNavController().graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
            )

            phoneItem.ivItemImage.setImageResource(R.drawable.ic_phone)
            phoneItem.tvItemTitle.setText(R.string.mobile_phone)
        }
    }

    private fun provideUi() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.phoneNumber.observe(viewLifecycleOwner) { phone ->
            binding.phoneItem.tvItemValue.text = phone
        }
    }
}
