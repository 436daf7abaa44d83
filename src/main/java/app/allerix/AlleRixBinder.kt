/*
 * Builds a FragmentAlleRixBinding from a fragment's view that already exists, by finding each
 * required child by id in a fixed order. Because the class is a function type, callers invoke an
 * instance directly with the fragment. The id variable is moved forward before every lookup, and
 * the first lookup that returns null ends the chain. That id's resource name then goes into a
 * NullPointerException. The root view itself must be a ConstraintLayout.
 */
package app.allerix

import android.view.View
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

class AlleRixBinder : (Fragment) -> FragmentAlleRixBinding {
    override fun invoke(fragment: Fragment): FragmentAlleRixBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this may only
        // be called between onCreateView and onDestroyView.
        val view = fragment.requireView()

        // Id of the view being looked up, reported if it is missing
        var id = R.id.btnApply
        val btnApply = view.findViewById<View>(R.id.btnApply) as MaterialButton?
        if (btnApply != null) {
            id = R.id.cgServices
            val cgServices = view.findViewById<View>(R.id.cgServices) as ChipGroup?
            if (cgServices != null) {
                id = R.id.clProgress
                val clProgress = view.findViewById<View>(R.id.clProgress) as ConstraintLayout?
                if (clProgress != null) {
                    id = R.id.etName
                    val etName = view.findViewById<View>(R.id.etName) as CustomEditTextView?
                    if (etName != null) {
                        id = R.id.etPhoneNumber
                        val etPhoneNumber =
                            view.findViewById<View>(R.id.etPhoneNumber) as CustomEditTextView?
                        if (etPhoneNumber != null) {
                            id = R.id.progressBar
                            // The progress bar must be present for the binding to succeed, but it
                            // is not handed to the binding constructor.
                            if (view.findViewById<View>(R.id.progressBar) as CircularProgressIndicator?
                                != null
                            ) {
                                id = R.id.toolbar
                                val toolbar = view.findViewById<View>(R.id.toolbar) as MaterialToolbar?
                                if (toolbar != null) {
                                    id = R.id.tvPrivacyLink
                                    val tvPrivacyLink =
                                        view.findViewById<View>(R.id.tvPrivacyLink) as TextView?
                                    if (tvPrivacyLink != null) {
                                        // The cast throws ClassCastException if the layout's root
                                        // is not a ConstraintLayout.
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
        // Here id holds the first view that was missing; for example, if only etName is absent,
        // the id is R.id.etName and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
