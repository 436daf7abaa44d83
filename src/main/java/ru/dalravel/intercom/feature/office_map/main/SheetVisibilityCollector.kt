/*
 * On each true emission, hides the office bottom sheet, resets the selected map marker to the
 * default icon, clears the selection and opens the filter screen. A false emission does nothing.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.office_map.R

internal class SheetVisibilityCollector(
    private val fragment: MapFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            if (fragment.binding.bottomSheetOffice.bottomSheet.visibility == View.VISIBLE) {
                fragment.binding.bottomSheetOffice.bottomSheet.visibility = View.GONE
            }

            // The marker is found by matching its tag against currentSelectedMarker; if none
            // matches, only the selection is cleared.
            if (fragment.viewModel.currentSelectedMarker != null) {
                fragment.viewModel.googleMarkers.firstOrNull {
                    it?.tag == fragment.viewModel.currentSelectedMarker
                }?.apply {
                    setIcon(
                        fragment.bitmapDescriptorFromVector(
                            fragment.requireContext(),
                            R.drawable.ic_point_default,
                        ),
                    )
                }
                // Cleared after the icon reset, so a later selection starts with no marker chosen.
                fragment.viewModel.currentSelectedMarker = null
            }

            // Navigation runs last, after the sheet and marker state have been reset.
            fragment.findNavController().navigateSafe(
                navDirections =
                NavGraphDestinations
                    .Action.toTalraNexFilter,
            )
        }
    }
}
