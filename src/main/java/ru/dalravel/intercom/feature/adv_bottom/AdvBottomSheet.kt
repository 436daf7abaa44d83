/*
 * Shows an advertisement in a bottom sheet dialog that opens fully expanded and is styled from
 * what the view model emits. Once the view exists, setUi collects AdvViewModel.getAdv while the
 * view lifecycle is at least STARTED, marks unread ads as read and rebinds every view on each
 * emission. The button's action depends on the ad type: open a URL, report an event and navigate
 * to another screen, or close the sheet.
 */
package ru.dalravel.intercom.feature.adv_bottom

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.adv_bottom.databinding.BottomSheetAdvBinding

class AdvBottomSheet : BottomSheetDialogFragment(R.layout.bottom_sheet_adv) {

    private val binding by viewBinding(BottomSheetAdvBinding::bind)
    private val viewModel by viewModel<AdvViewModel>()

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment view sits inside the dialog's sheet container, and BottomSheetBehavior.from
        // needs that container; setting STATE_EXPANDED skips the collapsed peek height.
        val parentView = view.parent as View
        val behaviour = BottomSheetBehavior.from(parentView)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED

        setUi()
    }

    private fun setUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops at STOPPED and restarts at STARTED, so every restart rebuilds the
            // theme and default colours and calls getAdv again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // uiMode is masked to the night bits, so only an explicit night-yes value selects
                // the DARK theme.
                val isDarkMode = (resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val theme = if (isDarkMode) AdvThemeDto.Theme.DARK else AdvThemeDto.Theme.LIGHT
                val activityTheme = requireActivity().theme
                // Fallback colours are resolved against the activity theme; text_primary fills two
                // of the five fields.
                val defaultTheme = DefaultThemeDto(
                    resources.getColor(R.color.background_primary, activityTheme),
                    resources.getColor(R.color.text_contrast_themed, activityTheme),
                    resources.getColor(R.color.text_primary, activityTheme),
                    resources.getColor(R.color.text_primary, activityTheme),
                    resources.getColor(R.color.background_accent_themed, activityTheme),
                )
                viewModel.getAdv(theme, defaultTheme).collect { adv ->
                    if (adv == null) return@collect
                    // The read flag is sent only for an unread ad.
                    if (!adv.isRead) viewModel.setAdvRead(adv.id)
                    binding.apply {
                        tvTitle.apply {
                            text = adv.title.text
                            // Color.parseColor throws IllegalArgumentException on a string it
                            // cannot parse, and the same applies to every colour parsed below.
                            setTextColor(Color.parseColor(adv.title.color))
                            // A missing alignment gives START, while an unrecognised one gives
                            // CENTER through toGravity, so null and "justify" align differently.
                            gravity = adv.title.alignment?.toGravity() ?: Gravity.START
                        }
                        tvDescription.apply {
                            isVisible = false
                            text = adv.description.text
                            setTextColor(Color.parseColor(adv.description.color))
                            isVisible = true
                            gravity = adv.description.alignment?.toGravity() ?: Gravity.START
                        }
                        button.apply {
                            setTextColor(Color.parseColor(adv.button.textColor))
                            text = adv.button.text
                            setBackgroundColor(Color.parseColor(adv.button.backgroundColor))
                            isVisible = true
                        }
                        ivAdvImage.apply {
                            // Clips the decoded image to the view's outline.
                            clipToOutline = true
                            // The image arrives as a Base64-encoded string
                            Glide.with(binding.root.context)
                                .load(Base64.decode(adv.image, Base64.DEFAULT))
                                .into(ivAdvImage)
                        }
                        // Tints the existing background drawable instead of replacing it.
                        vContentBg.background.setTint(Color.parseColor(adv.background.color))
                        ivClose.setOnClickListener {
                            findNavController().navigateUp()
                        }
                        button.setOnClickListener {
                            when (adv.type) {
                                "url" -> runCatching {
                                    startActivity(Intent(Intent.ACTION_VIEW, adv.typeData?.url?.let { Uri.parse(it) }))
                                }.onFailure { findNavController().navigateUp() }

                                "screen" -> {
                                    // Reports event code 103 for this ad before leaving.
                                    viewModel.reportEventAdv(103, adv.id)
                                    // Both branches of the screen lookup currently pick the same
                                    // action; the args pass the home sheet as origin, the ad id
                                    // and its selected services.
                                    findNavController().navigateSafe(
                                        action = when (adv.typeData?.screen) {
                                            "leave_order" -> NavGraphDestinations.Action.toAlleRix
                                            else -> NavGraphDestinations.Action.toAlleRix
                                        },
                                        args = bundleOf(
                                            "previousPage" to NavGraphDestinations.Dest.homeBottomSheet,
                                            "entityId" to adv.id,
                                            "selectedServices" to adv.typeData?.selectedServices,
                                        )
                                    )
                                }

                                else -> findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps server alignment words to Gravity; for example "right" gives END, and anything unlisted
     * falls back to CENTER.
     */
    private fun String.toGravity(): Int = when (this) {
        "left" -> Gravity.START
        "center" -> Gravity.CENTER
        "right" -> Gravity.END
        else -> Gravity.CENTER
    }

}
