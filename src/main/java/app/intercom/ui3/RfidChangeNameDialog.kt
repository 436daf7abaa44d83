/*
 * A bottom-sheet dialog for renaming an RFID key that checks each edit, pushes it into the view
 * model and lets three view-model flows drive the screen back. Each keystroke sets nameState from
 * the trimmed length and modeState to the raw text. modeFlow writes text into the field only when
 * it differs, nameStateFlow sets the error text, button and field state, and any eventFlow value
 * closes the dialog. FieldTextWatcher kind 0 reads this viewModel and runs the same checks.
 */
package app.intercom.ui3

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.DialogRfidChangeNameBinding

class RfidChangeNameDialog :
    BottomSheetDialogFragment(R.layout.dialog_rfid_change_name) {

    val binding: DialogRfidChangeNameBinding by viewBinding(DialogRfidChangeNameBinding::bind)

    val viewModel: RfidChangeNameViewModel by viewModel()

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onStart() {
        super.onStart()

        // Focus is requested through post, so it runs later from the view's message queue rather
        // than inside onStart.
        binding.input.post { binding.input.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            with(input) {
                setUpRightDrawableListeners()
                doAfterTextChanged { edit ->
                    val text = edit.toString()
                    // Only the trimmed length decides the status. For example, "  ab  " counts 2
                    // and is Ok, 26 characters are TooLong, and blank input is Empty. This
                    // listener never sets Inappropriate.
                    val end = text.trim()
                    viewModel.nameState.update {
                        when (end.length) {
                            0 -> RfidEventStatus.Empty
                            in 1..25 -> RfidEventStatus.Ok
                            else -> RfidEventStatus.TooLong
                        }
                    }
                    // modeState gets the untrimmed text, so the view model keeps leading and
                    // trailing spaces.
                    viewModel.modeState.update { text }
                }
            }

            button.setOnClickListener { viewModel.onSaveClick() }
        }

        // The name is saved: back to the keys.
        collectFlow(viewModel.eventFlow) {
            findNavController().popBackStack()
        }

        collectFlow(viewModel.modeFlow) { mode ->
            with(binding.input) {
                // Without this check, setText would fire the text listener, update modeState again
                // and move the cursor on every keystroke.
                if (text.toString() != mode) {
                    setText(mode)
                    // After text is restored from the view model, the cursor goes to the end.
                    text?.let { setSelection(it.length) }
                }
            }
        }

        collectFlow(viewModel.nameStateFlow) { status ->
            when (status) {
                RfidEventStatus.Ok -> {
                    binding.tvError.isVisible = false
                    binding.button.isEnabled = true
                    binding.input.isSelected = false
                }
                RfidEventStatus.Empty -> {
                    binding.tvError.isVisible = false
                    binding.button.isEnabled = false
                    binding.input.isSelected = false
                }
                // Unlike TooLong, this state keeps the button enabled. isSelected is true only in
                // the two states that show tvError.
                RfidEventStatus.Inappropriate -> {
                    binding.tvError.apply {
                        isVisible = true
                        text = getString(R.string.rfid_change_name_inappropriate_words)
                    }

                    binding.button.isEnabled = true
                    binding.input.isSelected = true
                }
                RfidEventStatus.TooLong -> {
                    binding.tvError.apply {
                        isVisible = true
                        text = getString(R.string.rfid_change_name_too_long)
                    }

                    binding.button.isEnabled = false
                    binding.input.isSelected = true
                }
            }
        }
    }

    private fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
        // Collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and never touch a stale binding.
        viewLifecycleOwner.lifecycleScope.launch { flow.collect(action) }
    }
}
