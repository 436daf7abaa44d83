package app.intercom.ui3

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.k0_2
import ui.binding3.FragmentBindingProperty
import app.intercom.ui.FragmentBindingFactory
import com.google.android.material.bottomsheet.p_2
import flowcollect.collectFlow
import launcher.CoroutineLauncherUtil
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import model.NavigationEvent
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.DialogRfidChangeNameBinding

class RfidChangeNameDialog :
    p_2(R.layout.dialog_rfid_change_name) {

    val binding: DialogRfidChangeNameBinding by FragmentBindingProperty(8, FragmentBindingFactory(7))

    val viewModel: RfidChangeNameViewModel by viewModel()

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onStart() {
        super.onStart()

        // Posted to the input's queue, so it runs after onStart has returned.
        binding.input.post(k0_2(23, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            with(input) {
                setUpRightDrawableListeners()
                // Kind 0 casts its owner to this dialog and reads viewModel, so it must be given
                // the dialog itself, not the input.
                addTextChangedListener(FieldTextWatcher(0, this@RfidChangeNameDialog))
            }

            button.setOnClickListener(androidx.media3.ui.h_2(10, this@RfidChangeNameDialog))
        }

        // Back pops through the helper and Forward launches through CoroutineLauncherUtil; any
        // other event is ignored.
        collectFlow(this, viewModel.eventFlow) { event ->
            if (event is NavigationEvent.Back) {
                NavigationHelper.get(this@RfidChangeNameDialog).back()
            } else if (event is NavigationEvent.Forward) {
                CoroutineLauncherUtil.launch(NavigationHelper.get(this@RfidChangeNameDialog))
            }
        }

        collectFlow(this, viewModel.modeFlow) { mode ->
            with(binding.input) {
                // Replacing identical text would fire the text watcher again and move the cursor,
                // so only differing text is written.
                if (text.toString() != mode) {
                    setText(mode)
                    // Puts the cursor at the end after a programmatic replacement.
                    text?.let { setSelection(it.length) }
                }
            }
        }

        collectFlow(this, viewModel.nameStateFlow) { status ->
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
                // Inappropriate shows an error but leaves the button enabled, while TooLong
                // disables it.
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
}
