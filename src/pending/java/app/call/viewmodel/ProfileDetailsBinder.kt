/*
 * Builds the profile details binding by looking up the phone item, its chevron, image, title and
 * value children, then the toolbar, stopping at the first null. Before each lookup the matching id
 * is stored in missingId or missingItemId, so the thrown exception names the exact view that was
 * not found.
 */
package app.call.viewmodel

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.media3.common.audio.i
import com.google.android.material.appbar.MaterialToolbar
import ui.binding2.CheckableItemBinding
import py.FragmentProfileDetailsBinding
import ru.dalravel.intercom.R

/**
 * Binds the views of the profile details layout; throws if a required view is missing.
 */
class ProfileDetailsBinder : (Fragment) -> FragmentProfileDetailsBinding {
    override fun invoke(fragment: Fragment): FragmentProfileDetailsBinding {
        val root = fragment.requireView()
        var missingId = R.id.phoneItem
        val item: View? = i.j(R.id.phoneItem, root)
        if (item != null) {
            // A phoneItem that is not a ConstraintLayout fails here with a ClassCastException
            // rather than the missing view message.
            val itemRoot = item as ConstraintLayout
            var missingItemId = R.id.ivItemChevron
            // The chevron is required to exist but is not kept in the binding.
            if (i.j(R.id.ivItemChevron, item) as ImageView? != null) {
                missingItemId = R.id.ivItemImage
                val image = i.j(R.id.ivItemImage, item) as ImageView?
                if (image != null) {
                    missingItemId = R.id.tvItemTitle
                    val title = i.j(R.id.tvItemTitle, item) as TextView?
                    if (title != null) {
                        missingItemId = R.id.tvItemValue
                        val value = i.j(R.id.tvItemValue, item) as TextView?
                        if (value != null) {
                            val checkableItem = CheckableItemBinding(itemRoot, image, title, value)
                            missingId = R.id.toolbar
                            val toolbar = i.j(R.id.toolbar, root) as MaterialToolbar?
                            if (toolbar != null) {
                                // The root view must be a LinearLayout or this cast throws.
                                return FragmentProfileDetailsBinding(root as LinearLayout, checkableItem, toolbar)
                            }
                            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
                        }
                    }
                }
            }
            // Reached when any of the four item children is absent; for example, if the image is
            // found but the title is not, missingItemId is tvItemTitle, resolved through the
            // item's resources.
            throw NullPointerException("Missing required view with ID: " + item.resources.getResourceName(missingItemId))
        }
        // Only reached when phoneItem itself is absent, so missingId still holds that id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
