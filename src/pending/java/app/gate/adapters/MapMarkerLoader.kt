/*
 * Runs one of four map-screen updates on a TalraNexFragment, chosen by kind. Kind 0 redraws office
 * markers from a list, kind 1 selects the marker tagged with an office's id, kind 2 sends settings
 * entries to the fragment's adapter in SettingsLabels.ordered order, and any other kind shows data
 * as a snackbar message. The view model's marker list is shared state: kind 0 rebuilds it and kind
 * 1 searches it, so selection only finds markers drawn by an earlier kind 0 run. The p1 argument
 * is never read.
 */
package app.gate.adapters

import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.dto.OfficeDto
import mapmodel.MapMarker
import mapmodel.MarkerSpec
import settings.SettingsLabels
import snackbar.SnackbarCompat
import app.textutil.TextViewHelper

class MapMarkerLoader(fragment: TalraNexFragment, data: Any?, kind: Int) {
    val kind = kind
    val data = data
    val fragment = fragment

    fun run(p1: Any?) {
        if (kind == 0) {
            // The cast allows null, and a null list leaves the map untouched.
            data as List<OfficeDto?>?
            if (data != null) {
                val googleMap = fragment.map
                // Nothing is drawn while the map is null.
                if (googleMap != null) {
                    // The markers of an earlier load are cleared from the map; a RemoteException is rethrown unchecked
                    try {
                        googleMap.clear()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    // The list is cleared along with the map, so it holds only markers added by
                    // this run, which is the list kind 1 searches.
                    fragment.viewModel.markers.clear()

                    for (item in data) {
                        if (item != null) {
                            val latLong = item.location
                            val id = item.id
                            // A missing coordinate falls back to 0.0, so an office with no
                            // latitude is still drawn, on the equator, rather than skipped.
                            val l = LatLng(
                                latLong.latitude?: 0.0,
                                latLong.longitude?: 0.0)

                            val markerOptions = MarkerSpec()
                            // Anchor (0.5, 1.0) puts the bottom centre of the icon on the
                            // position, and the info window anchors at the icon's top centre.
                            markerOptions.anchorU = 0.5f
                            markerOptions.anchorV = 1.0f
                            markerOptions.visible = true
                            markerOptions.flat = false
                            markerOptions.rotation = 0.0f
                            markerOptions.infoWindowAnchorU = 0.5f
                            markerOptions.infoWindowAnchorV = 0.0f
                            markerOptions.alpha = 1.0f
                            markerOptions.collisionBehavior = 0
                            markerOptions.position = l

                            // The non-null check stops an office with a null id from matching when
                            // no office is selected, since null == null would be true.
                            if (fragment.viewModel.selectedOfficeId != null && fragment.viewModel.selectedOfficeId == id) {
                                markerOptions.icon = TalraNexFragment.markerIcon(fragment.requireContext(),
                                    ru.dalravel.intercom.R.drawable.ic_point_active
                                )

                                val marker = fragment.map?.addMarker(markerOptions)
                                // The office id is stored as the tag, and kind 1 compares tags
                                // against it to find this marker.
                                marker?.setTag(id)
                                fragment.viewModel.selectedOfficeId = id
                                fragment.viewModel.markers.add(marker)
                            } else {
                                markerOptions.icon = fragment.defaultMarkerIcon()
                                val marker = fragment.map?.addMarker(markerOptions)
                                marker?.setTag(id)
                                // A null result from addMarker is added too, so entries in markers
                                // can be null.
                                fragment.viewModel.markers.add(marker)
                            }
                        }
                    }
                }
            }
        } else {
            if (kind == 1) {
                data as OfficeDto
                var marker: MapMarker? = null

                for (m in fragment.viewModel.markers) {
                    // The first marker whose tag equals the office id wins; the safe call skips
                    // null entries.
                    if (m?.getTag() == data.id) {
                        marker = m
                        break
                    }
                }

                // If no marker carries the id, no marker is selected.
                if (marker != null) {
                    fragment.selectMarker(
                        marker
                    )
                }
            } else {
                if (kind == 2) {
                    data as List<NavBackStack>?

                    if (data != null && fragment.adapter != null) {
                        // The list follows SettingsLabels.ordered. Entries whose label is not in
                        // that order are dropped, and when several entries share a label only the
                        // first one found is kept.
                        val list = ArrayList<NavBackStack>()
                        for (settingsLabel in SettingsLabels.ordered) {
                            data.find {
                                it.label == settingsLabel
                            }?.let {
                                list.add(
                                    it
                                )
                            }
                        }

                        fragment.adapter?.submitList(list)
                    }
                } else {
                    // Any kind other than 0, 1 or 2 needs data to be a String, which is resolved
                    // to message text before it is shown.
                    SnackbarCompat.make(
                        fragment.binding.motionLayout,
                        TextViewHelper.resolveMessage(
                            fragment.requireContext(),
                            data as String
                        ),
                        -1
                    ).show()
                }
            }
        }
    }
}
