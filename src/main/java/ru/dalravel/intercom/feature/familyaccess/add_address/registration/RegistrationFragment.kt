/*
 * Sends the typed registration login to its view model on each button press and reacts to the
 * one-shot results the view model emits. A null result means the address was added and leads home;
 * any text is shown as a long toast. The button stays disabled while a request is loading, which
 * keeps a second press from starting another request.
 */
package ru.dalravel.intercom.feature.familyaccess.add_address.registration

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.familyaccess.R

/** Add an address by the registration login of the management company. */
class RegistrationFragment : Fragment(R.layout.fragment_registration) {

    private val viewModel: RegistrationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! operators make a missing view fail here at once rather than at the first click.
        val login = view.findViewById<CustomEditTextView>(R.id.etLogin)!!
        val register = view.findViewById<MaterialButton>(R.id.btnRegister)!!
        register.setOnClickListener { viewModel.onRegisterClick(login.text.toString()) }
        viewModel.isLoading.observe(viewLifecycleOwner) { register.isEnabled = !it }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collecting only while started leaves events sent during a stop in the view
                // model's buffered channel until the screen starts again.
                viewModel.events.collect { message ->
                    if (message == null) {
                        findNavController().navigateSafe(NavGraphDestinations.Action.toHome)
                    } else {
                        Toast.makeText(requireContext(), message.getMessageText(requireContext()), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
