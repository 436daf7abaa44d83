/*
 * Handles results for the map screen. With kind 0, onResult takes a location-settings resolution
 * result; with any other kind it takes a map of permission grants. onFailure launches the
 * resolution flow that produces that kind 0 result, and onApplyInsets splits the system-bar insets
 * between the view and the top bar. The permission path asks the SupportMapFragment for the map
 * whether or not permission was granted, with the fragment as callback, so the map loads in both
 * cases.
 */
package app.gate.adapters

import app.intercom.ui3.DialogActionListener
import activityresult.LaunchResult
import activityresult.ResultHandler
import activityresult.SenderRequest
import android.app.Activity
import android.view.View
import android.widget.Toast
import apiclient.ApiClientSettings
import apiclient.ApiOptionDefaults
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.SupportMapFragment
import coreview.InsetsListener
import coreview.WindowInsetsState
import dialogs.AlertDialogBuilder
import app.intercom.ui.DialogButtonListener
import locationclient.LocationApiClient
import locationservices.LocationServicesEntry
import tasks.FailureListener

class MapPermissionHandler(fragment: TalraNexFragment, kind: Int):
    ResultHandler<Any?>,
    FailureListener,
    InsetsListener {
    val kind = kind
    val fragment = fragment

    override fun onResult(p1: Any?) {
        if (kind == 0) {
            p1 as LaunchResult
            // A client is built and updates start only when the user accepted the resolution; any
            // other result code does nothing.
            if (p1.resultCode == Activity.RESULT_OK) {
                val context = fragment.requireContext()
                // Touches the location services entry class before the client is built
                val apiVersion = LocationServicesEntry.version
                val settings = ApiClientSettings.defaults
                val api = LocationApiClient.api
                val options = ApiOptionDefaults.none
                // The client is stored on the fragment before startLocationUpdates is called.
                fragment.locationClient = LocationApiClient(context, null, api, options, settings)
                fragment.startLocationUpdates()
                fragment.map?.enableMyLocation()
                fragment.binding.myLocationButton.setImageDrawable(fragment.requireContext().getDrawable(ru.dalravel.intercom.R.drawable.ic_location))
            }
        } else {
            p1 as Map<*,*>
            try {
                // Permission counts as granted only if every entry is true, so an empty map counts
                // as granted.
                var isGranted = true
                for (permission in p1.entries) {
                    // A value that is not a Boolean throws ClassCastException, which is handled by
                    // the catch below.
                    if (!(permission.value as Boolean)) {
                        isGranted = false
                    }
                }
                if (isGranted) {
                    // The grant is recorded in the view model, where the dialog check in the
                    // denied branch reads it.
                    fragment.viewModel.permissionGranted = true
                    (fragment.childFragmentManager.findFragmentById(ru.dalravel.intercom.R.id.map) as SupportMapFragment).getMapAsync(
                        fragment
                    )
                } else {
                    (fragment.childFragmentManager.findFragmentById(ru.dalravel.intercom.R.id.map) as SupportMapFragment).getMapAsync(
                        fragment
                    )
                    // The explanation dialog appears only if permission was neither requested
                    // before nor granted. Its positive button goes to DialogActionListener with
                    // kind 1.
                    if (!fragment.viewModel.permissionRequested && !fragment.viewModel.permissionGranted) {
                        val builder = AlertDialogBuilder(fragment.requireContext(),
                            ru.dalravel.intercom.R.style.ThemeOverlay_Intercom_MaterialAlertDialog
                        )
                        builder.setMessage(ru.dalravel.intercom.R.string.request_map_permission)
                        builder.setPositiveButton(ru.dalravel.intercom.R.string.setting, DialogActionListener(fragment, 1))
                            .setNegativeButton(ru.dalravel.intercom.R.string.cancel, DialogButtonListener(2))
                            .show()
                    }
                }
            } catch (e: Exception) {
                // Any failure in this path, such as the map fragment being absent or of another
                // type, shows a toast and leaves the screen.
                e.printStackTrace()
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(ru.dalravel.intercom.R.string.cant_resolve_map),
                    Toast.LENGTH_SHORT
                ).show()
                fragment.navigateBack()
            }
        }
    }

    override fun onApplyInsets(
        v: View,
        insets: WindowInsetsState
    ): WindowInsetsState {
        // One Insets value for the given type mask supplies all four sides.
        val b = insets.impl.getInsets(519)

        // Top padding is zero because the top inset goes to the top bar instead.
        v.setPadding(
            b.left,
            0,
            b.right,
            b.bottom
        )

        fragment.binding.topBar.setPadding(
            0,
            b.top,
            0,
            0
        )

        // The insets are returned as received.
        return insets
    }

    override fun onFailure(p1: Exception) {
        // Only a resolvable failure carries an intent sender to launch, so other exceptions are
        // ignored.
        if (p1 is ResolvableApiException) {
            fragment.resolutionLauncher.launch(
                SenderRequest(p1.resolution.intentSender, null, 0, 0)
            )
        }
    }
}
