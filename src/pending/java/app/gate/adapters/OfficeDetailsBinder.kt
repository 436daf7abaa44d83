/*
 * Builds a MotionLayoutBinding from a fragment's root view. Each id goes through i.j, and a null
 * result stops the build with a NullPointerException naming that id. The bottom sheet's views are
 * resolved first, using bottomSheetOffice as the second argument, and packed into an
 * IncludedBinding. The root-level views are then resolved against the fragment view and returned
 * with that IncludedBinding nested inside. Several ids are only checked for presence and are not
 * kept, and nothing is cached between calls.
 */
package app.gate.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.media3.common.audio.i
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.ClickableMotionLayout
import ui.binding2.IncludedBinding
import ui.binding2.MotionLayoutBinding

    /**
     * Binds the views of the offices map screen. Throws if a required view is missing.
     */
    class OfficeDetailsBinder() : Function1<Fragment, MotionLayoutBinding> {
        /**
         * Each call resolves every id again and builds new binding objects. It must run only once
         * the fragment has a view, because requireView throws IllegalStateException when there is
         * none.
         */
        override fun invoke(fragment: Fragment): MotionLayoutBinding {
            // Every root-level lookup below uses this view, and so does the final cast to
            // ClickableMotionLayout.
            val view = fragment.requireView()
            // The elvis sits inside the parentheses, so the null check comes before the cast to
            // the non-null LinearLayout. A result of another type would throw ClassCastException
            // here instead of the NullPointerException.
            val bottomSheetOffice: LinearLayout =
                (i.j(R.id.bottomSheetOffice, view) ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.bottomSheetOffice)}"
                )) as LinearLayout
            // For each bottom sheet id, bottomSheetOffice rather than the root view is the second
            // argument to i.j. Casting null to a nullable type keeps it null, so the elvis turns a
            // missing result into a NullPointerException. A wrong-typed result fails earlier with
            // ClassCastException. The checks run in source order, so only the first missing id is
            // ever reported.
            val btnPhoneNumber = i.j(R.id.btnPhoneNumber, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.btnPhoneNumber
                    )}"
                )
            val btnRoute = i.j(R.id.btnRoute, bottomSheetOffice) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.btnRoute
                    )}"
                )
            // The result is discarded. This lookup, like the other unassigned ones below, only
            // makes the binding fail when the id is absent; the view does not appear in either
            // binding.
            i.j(R.id.clSaturday, bottomSheetOffice) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.clSaturday
                    )}"
                )
            i.j(R.id.clSunday, bottomSheetOffice) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.clSunday
                    )}"
                )
            i.j(R.id.clWorkWeekday, bottomSheetOffice) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.clWorkWeekday
                    )}"
                )
            i.j(R.id.flRoute, bottomSheetOffice) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.flRoute
                    )}"
                )
            i.j(R.id.infoContainer, bottomSheetOffice) as NestedScrollView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.infoContainer
                    )}"
                )
            i.j(R.id.ivBottomSheetTop, bottomSheetOffice) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.ivBottomSheetTop
                    )}"
                )
            // Example of the error path: if rvServicesList were absent, the message would read
            // "Missing required view with ID: " followed by getResourceName's "package:type/entry"
            // form. That gives something like "<package>:id/rvServicesList", and no later lookup
            // would run.
            val rvServicesList = i.j(R.id.rvServicesList, bottomSheetOffice) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.rvServicesList
                    )}"
                )
            val tvAddress = i.j(R.id.tvAddress, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvAddress
                    )}"
                )
            val tvDistance = i.j(R.id.tvDistance, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvDistance
                    )}"
                )
            val tvOfficeName = i.j(R.id.tvOfficeName, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvOfficeName
                    )}"
                )
            val tvOpenStatus = i.j(R.id.tvOpenStatus, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvOpenStatus
                    )}"
                )
            i.j(R.id.tvPhone, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvPhone
                    )}"
                )
            i.j(R.id.tvSaturday, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvSaturday
                    )}"
                )
            // Only the time views for each day are kept; the day label views (tvSaturday,
            // tvSunday, tvWorkWeekday) are checked but dropped.
            val tvSaturdayTime = i.j(R.id.tvSaturdayTime, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvSaturdayTime
                    )}"
                )
            i.j(R.id.tvSchedule, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvSchedule
                    )}"
                )
            val tvServices = i.j(R.id.tvServices, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvServices
                    )}"
                )
            i.j(R.id.tvSunday, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvSunday
                    )}"
                )
            val tvSundayTime = i.j(R.id.tvSundayTime, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvSundayTime
                    )}"
                )
            i.j(R.id.tvWorkWeekday, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvWorkWeekday
                    )}"
                )
            val tvWorkWeekdayTime = i.j(R.id.tvWorkWeekdayTime, bottomSheetOffice) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${bottomSheetOffice.resources.getResourceName(
                        R.id.tvWorkWeekdayTime
                    )}"
                )
            // The constructor arguments are positional, so their order must match
            // IncludedBinding's parameter order. bottomSheetOffice fills the first two positions.
            // All thirteen values are non-null by this point, because each earlier elvis would
            // already have thrown.
            val andThen = IncludedBinding(
                bottomSheetOffice, bottomSheetOffice, btnPhoneNumber, btnRoute,
                rvServicesList, tvAddress, tvDistance, tvOfficeName, tvOpenStatus,
                tvSaturdayTime, tvServices, tvSundayTime, tvWorkWeekdayTime
            )
            // From here on, lookups pass the fragment view, and error messages take resources from
            // the view instead of bottomSheetOffice. Any failure here comes only after every
            // bottom sheet check has passed.
            val btnLocation = i.j(R.id.btnLocation, view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.btnLocation)}"
                )
            val btnZoomMinus = i.j(R.id.btnZoomMinus, view) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.btnZoomMinus)}")
            val btnZoomPlus = i.j(R.id.btnZoomPlus, view) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.btnZoomPlus)}")
            // These presence-only checks (flLocation, map, zoomContainer) are interleaved with the
            // kept lookups, so they still follow the same first-failure-wins order.
            i.j(R.id.flLocation, view) as FrameLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.flLocation)}")
            val flStatusBar = i.j(R.id.flStatusBar, view) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.flStatusBar)}"
                )
            i.j(R.id.map, view) as FragmentContainerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.map)}"
                )
            // The root view itself is cast, not looked up. A root of any other type throws
            // ClassCastException at this point, after all earlier checks have passed.
            val officeDetailsRootContainer: ClickableMotionLayout =
                view as ClickableMotionLayout
            val rvFilter = i.j(R.id.rvFilter, view) as RecyclerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.rvFilter)}")
            // This is the only lookup here with no cast, so any View type is accepted for shadow;
            // only a null result fails.
            val shadow: View = i.j(R.id.shadow, view) ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.shadow)}")
            // The local name differs from the id, toolbar; the error message still reports the
            // resource name of R.id.toolbar.
            val officeDetailsToolbar = i.j(R.id.toolbar, view) as MaterialToolbar?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}"
                )
            // This is the last presence check. Once it passes, every id has been resolved, and the
            // result can be built without any further chance of failure.
            i.j(R.id.zoomContainer, view) as LinearLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(R.id.zoomContainer)}")

         // The arguments are positional. officeDetailsRootContainer is passed both first and
         // seventh, and the IncludedBinding built above goes second. Reordering these arguments
         // without matching MotionLayoutBinding's constructor would bind views to the wrong fields
         // wherever their types line up.
         return MotionLayoutBinding(
             officeDetailsRootContainer,
             andThen,
             btnLocation,
             btnZoomMinus,
             btnZoomPlus,
             flStatusBar,
             officeDetailsRootContainer,
             rvFilter,
             shadow,
             officeDetailsToolbar

         )
    }
}
