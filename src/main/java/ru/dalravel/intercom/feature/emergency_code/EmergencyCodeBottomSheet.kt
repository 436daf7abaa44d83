/*
 * Shows a bottom sheet that displays either a temporary access code with copy and share actions,
 * or an error message when no usable code exists. When the view is created, the views are filled
 * once from the view model's code. After that, the fragment collects the view model's event flow
 * while the view is at least STARTED. Share clicks and toast requests go to the view model. The
 * fragment reacts to the Event values it receives: ShowToast shows a short toast, and
 * ShareEmergencyCode opens a share chooser.
 */
package ru.dalravel.intercom.feature.emergency_code

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dev.androidbroadcast.vbpd.viewBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dalravel.intercom.feature.emergency_code.databinding.DialogEmergencyCodeBinding
import ru.dalravel.intercom.feature.emergency_code.model.Event

class EmergencyCodeBottomSheet : BottomSheetDialogFragment(R.layout.dialog_emergency_code) {
    private val binding by viewBinding(DialogEmergencyCodeBinding::bind)
    internal val viewModel: EmergencyCodeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content and click listeners are set up before event collection begins.
        setUi()
        provideUiChanges()
    }

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    private fun setUi() {
        with(binding) {
            val emergencyCode = viewModel.emergencyCode
            // For example, null, "" or "0" hides the code row and shows the generic error text,
            // while "123" shows the code with its actions.
            if (isCodeValid(emergencyCode)) {
                llCode.isVisible = true
                llCopy.setOnClickListener {
                    try {
                        // A null context gives a null clipboard, so nothing is copied. Any
                        // exception in this block is swallowed, and then the label change below is
                        // skipped.
                        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText(
                            getString(R.string.access_code),
                            viewModel.emergencyCode.toString()
                        )
                        clipboard?.setPrimaryClip(clip)
                        // Android 13+ shows its own confirmation when the clipboard changes
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            viewModel.showToast(R.string.copied_text_uppercase)

                        }
                        tvCopy.setText(R.string.copied_text)

                    } catch (e: Exception) {
                    }
                }

                // This only forwards the click. The intent is built when a ShareEmergencyCode
                // event arrives in provideUiChanges.
                llShare.setOnClickListener { viewModel.onShareCodeClick() }

                tvEmergencyCodeTitle.text =
                    requireContext().getString(R.string.intercom_unavailable)
                tvEmergencyCodeText.text =
                    requireContext().getString(R.string.use_temporary_code)
                tvEmergencyCode.text = viewModel.emergencyCode.toString()

                // This is reported each time the view is created with a valid code.
                viewModel.reportEvent(29)
            } else {
                // No copy or share listener is attached in this branch.
                llCode.isVisible = false
                tvEmergencyCodeTitle.text =
                    requireContext().getString(R.string.intercom_unavailable)
                tvEmergencyCodeText.text =
                    requireContext().getString(R.string.something_went_wrong_no_exclamation)
            }

            // This is set in both branches, so the dial action works even without a code.
            // ACTION_DIAL opens the dialer with the number prefilled and needs no call permission.
            btnReportIssue.setOnClickListener {
                startActivity(
                    Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+70000000000"))
                )
            }
        }
    }

    private fun provideUiChanges() {
        // Scoped to the view lifecycle, so collection ends when the view is destroyed.
        // repeatOnLifecycle cancels collection at STOPPED and restarts it on each STARTED, so
        // events are handled only while the sheet is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is Event.ShowToast -> Toast.makeText(
                            requireContext(),
                            event.text,
                            Toast.LENGTH_SHORT
                        ).show()

                        is Event.ShareEmergencyCode -> {
                            // The code is checked again from the event itself. If it is invalid,
                            // the share is dropped without feedback.
                            if (isCodeValid(event.code)) {
                                val sendIntent: Intent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    putExtra(
                                        Intent.EXTRA_TEXT,
                                        event.address?.let {
                                            getString(
                                                R.string.my_emergency_code_with_address,
                                                event.code,
                                                it
                                            )
                                        } ?: getString(
                                            R.string.my_emergency_code,
                                            event.code
                                        )
                                    )
                                    type = "text/plain"
                                }

                                // If no app can handle the chooser, the failure becomes a toast
                                // request through the view model instead of a crash.
                                try {
                                    startActivity(
                                        Intent.createChooser(
                                            sendIntent,
                                            getString(R.string.share_title)
                                        )
                                    )

                                } catch (e: ActivityNotFoundException) {
                                    viewModel.showToast(R.string.suitable_applications_not_found)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // A code of "0" means no emergency code was issued
    fun isCodeValid(code: String?): Boolean = !code.isNullOrEmpty() && code != "0"
}
