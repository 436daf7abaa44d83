/*
 * A function object whose kind picks one map-screen action. Kind 0 turns on location updates and
 * the my-location layer, kind 1 navigates back, and any other kind handles a possibly null
 * Location. With a location it stores the coordinates, loads offices and moves the camera there.
 * Without one it still loads offices, first showing a dialog if location is disabled.
 */
package app.gate.adapters

import android.location.Location
import camera.CameraUpdates
import com.google.android.gms.maps.model.LatLng
import app.map.MapUtils

class MapSetupCallback(fragment: TalraNexFragment, kind: Int): (Any?) -> Any {
    val kind = kind
    val fragment = fragment
    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            fragment.startLocationUpdates()
            fragment.map?.enableMyLocation()
            fragment.binding.myLocationButton.setImageDrawable(fragment.requireContext().getDrawable(ru.dalravel.intercom.R.drawable.ic_location))
        } else if (kind == 1) {
            fragment.navigateBack()
        } else {
            p1 as Location?
            if (p1 != null) {
                fragment.viewModel.latitude = p1.latitude
                fragment.viewModel.longitude = p1.longitude
                fragment.viewModel.loadOffices()
                fragment.map?.moveCamera(CameraUpdates.toLatLng(
                    LatLng(p1.latitude, p1.longitude)
                ))
            } else {
                if (!MapUtils.isLocationEnabled(fragment.requireContext())) {
                    fragment.showLocationDisabledDialog()
                }
                fragment.viewModel.loadOffices()
            }
        }
        return Unit
    }

}
