/*
 * Shows the user's profile: the toolbar is wired to navigation, the single item gets a phone icon
 * and title, and its content text mirrors the view model's phoneNumber.
 */
package app.call.viewmodel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ui.binding3.FragmentBindingProperty

/**
 * Фрагмент с отображением информации о профиле пользователя
 */
class ProfileDetailsFragment : Fragment(R.layout.fragment_profile_details) {
    private val viewModel: ProfileDetailsViewModel by viewModel()

    private val binding by FragmentBindingProperty(8, ProfileDetailsBinder())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the configuration from the whole graph makes its start destination the top
        // level, where no up arrow is shown.
        binding.toolbar.setupWithNavController(findNavController(), AppBarConfiguration(findNavController().graph))
        binding.item.apply {
            img.setImageResource(R.drawable.ic_phone)
            title.setText(R.string.mobile_phone)
        }
        // Observing with the view lifecycle stops updates once the view is destroyed, so the
        // binding is not touched without a view.
        viewModel.phoneNumber.observe(viewLifecycleOwner) {
            binding.item.content.text = it
        }
    }
}
