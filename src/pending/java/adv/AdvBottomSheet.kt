/*
 * A bottom sheet that opens fully expanded and pushes theme-derived colors into AdvViewModel. It
 * then collects the ad flows for the light or dark theme while it is at least STARTED. The
 * companion helpers turn configuration strings into a color int or a Gravity value.
 */
package adv

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.intercom.ui.BindingLambda
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import mw.BottomSheetAdvBinding
import app.theme.CommonTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import pf.isDarkTheme
import ru.dalravel.intercom.R
import ui.binding3.ViewBindingProperty
import app.dto.Theme

class AdvBottomSheet :
    BottomSheetDialogFragment(R.layout.bottom_sheet_adv) {
    val binding: BottomSheetAdvBinding by ViewBindingProperty(8, BindingLambda(16))
    val viewModel: AdvViewModel by viewModel()

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    /**
     * BottomSheetBehavior is attached to the sheet's parent container, so the cast parent must be
     * that container; forcing STATE_EXPANDED stops the sheet from opening half-collapsed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View)
            .also { BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED) }
        // Colors resolve against the activity's theme and are set before collection is launched.
        val activityTheme = requireActivity().theme
        viewModel.colors.value =
            CommonTheme(
                background = resources.getColor(
                    R.color.background_primary,
                    activityTheme
                ),
                buttonText = resources.getColor(
                    R.color.text_contrast_themed,
                    activityTheme
                ),
                primaryText = resources.getColor(
                    R.color.text_primary,
                    activityTheme
                ),
                buttonColor = resources.getColor(
                    R.color.text_primary,
                    activityTheme,
                ),
                progressBackgroundColor = resources.getColor(
                    R.color.background_accent_themed,
                    activityTheme,
                ),
            )
        // The dark-mode check picks which theme variant of the ad configuration the repository
        // observes.
        val theme = if (this.resources.isDarkTheme()) {
            Theme.DARK
        } else {
            Theme.LIGHT
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatCollectAdvFlows(theme = theme)
        }
    }

    companion object {
        /**
         * A null or unparsable hex falls back to default, and a null default gives 0; e.g. (5,
         * "oops") yields 5, because parseColor's exception is caught.
         */
        fun resolveColor(default: Int?, hex: String?): Int {
            return hex?.let {
                runCatching { Color.parseColor(it) }.getOrNull()
            } ?: default ?: 0
        }

        /**
         * Matching is exact and case-sensitive: "left" gives START, "right" gives END, and
         * "center", "Left" or any other text gives CENTER.
         */
        fun gravityFor(position: String): Int {
            return when (position) {
                "left" -> Gravity.START
                "right" -> Gravity.END
                "center" -> Gravity.CENTER
                else -> Gravity.CENTER
            }
        }
    }
}
