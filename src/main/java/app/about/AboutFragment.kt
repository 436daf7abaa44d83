/*
 * Shows the about screen from the fragment_about layout, with views reached through a binding
 * delegate. Both the toolbar's up navigation and the close button return to the previous
 * destination on this fragment's NavController.
 */
package app.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import dev.androidbroadcast.vbpd.viewBinding
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.about.databinding.FragmentAboutBinding

class AboutFragment : Fragment(R.layout.fragment_about) {
    private val binding: FragmentAboutBinding by viewBinding(FragmentAboutBinding::bind)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Wires the toolbar to this fragment's NavController; the button closes the screen.
        binding.run {
            toolbar.setupWithNavController(findNavController())
            btnClose.setOnClickListener { findNavController().navigateUp() }
        }
    }
}
