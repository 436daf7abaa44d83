package app.allerix

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView
import ru.dalravel.intercom.feature.leave_order.impl.databinding.FragmentAlleRixBinding

/**
 * Builds the binding from the fragment's current view, so call it only after the view exists,
 * because requireView throws otherwise.
 */
class AlleRixBinder : (Fragment) -> FragmentAlleRixBinding {
    override fun invoke(fragment: Fragment): FragmentAlleRixBinding {
        val view = fragment.requireView()

        // Id of the view being looked up, reported if it is missing
        var id = R.id.btnApply
        // Each lookup runs only if every earlier one returned non-null, so the chain stops at the
        // first null and id names that view.
        val btnApply = androidx.media3.common.audio.i.j(R.id.btnApply, view) as MaterialButton?
        if (btnApply != null) {
            id = R.id.cgServices
            val cgServices = androidx.media3.common.audio.i.j(R.id.cgServices, view) as ChipGroup?
            if (cgServices != null) {
                id = R.id.clProgress
                val clProgress = androidx.media3.common.audio.i.j(R.id.clProgress, view) as ConstraintLayout?
                if (clProgress != null) {
                    id = R.id.etName
                    val etName = androidx.media3.common.audio.i.j(R.id.etName, view) as CustomEditTextView?
                    if (etName != null) {
                        id = R.id.etPhoneNumber
                        val etPhoneNumber =
                            androidx.media3.common.audio.i.j(R.id.etPhoneNumber, view) as CustomEditTextView?
                        if (etPhoneNumber != null) {
                            id = R.id.progressBar
                            // The progress bar must be present, yet only its presence is checked
                            // and it is not passed into the binding.
                            if (androidx.media3.common.audio.i.j(R.id.progressBar, view) as CircularProgressIndicator?
                                != null
                            ) {
                                id = R.id.toolbar
                                val toolbar = androidx.media3.common.audio.i.j(R.id.toolbar, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    id = R.id.tvPrivacyLink
                                    val tvPrivacyLink =
                                        androidx.media3.common.audio.i.j(R.id.tvPrivacyLink, view) as TextView?
                                    if (tvPrivacyLink != null) {
                                        // The root view is cast to ConstraintLayout, so a layout
                                        // with a different root type throws ClassCastException
                                        // here.
                                        return FragmentAlleRixBinding(
                                            view as ConstraintLayout,
                                            btnApply,
                                            cgServices,
                                            clProgress,
                                            etName,
                                            etPhoneNumber,
                                            toolbar,
                                            tvPrivacyLink
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if every id up to toolbar was
        // found, id is still R.id.toolbar and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
