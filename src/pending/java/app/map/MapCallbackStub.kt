/*
 * Handles incoming binder transactions for the Google Maps callback interfaces named in its
 * constructors, and dispatches each one by the `kind` fixed at construction: marker click, map
 * ready, or map click. The map-ready path wraps the incoming delegate in a MapHandle and stores it
 * on MapFragment. It then applies a night style when the device is in night mode and caches the UI
 * settings delegate. It registers two more MapCallbackStub instances as the marker-click and
 * map-click listeners, and finally wires the location button and zoom controls from the view model
 * state. Each kind handles only transaction code 1.
 */
package app.map

import android.content.res.Resources
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import binderutil.MarkerDelegate
import binderutil.MarkerDelegateProxy
import binderutil.ParcelHelper
import camera.CameraUpdates
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import holders.TaggedHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import mapcontrol.MapHandle
import mapmodel.MapMarker
import mapmodel.MapStyle
import mapscreen.FragmentCallback
import mapscreen.LocationButtonListener
import mapscreen.MapControlListener
import mapscreen.MapFragment
import mapsinternal.MapDelegateProxy
import mapsinternal.UiSettingsProxy
import ru.dalravel.intercom.R
import streams.StreamCloser

/**
 * One class serves three callback interfaces. `kind` and `target` together decide how `R` reads
 * the parcel and what `target` is cast to, so a constructor's kind must match the cast used in the
 * matching branch.
 */
class MapCallbackStub : com.google.android.play.core.appupdate.internal.d_2 {
    /**
     * Kind 0 handles marker clicks. The branch in `R` casts `target` to MapFragment, so the
     * listener passed here must be the fragment, as it is at the registration further down.
     */
    constructor(map: MapHandle, listener: MarkerClickHandler) : super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 5) {
        kind = 0
        target = listener
    }

    /**
     * Kind 1 handles map ready. `R` also casts this callback to MapFragment.
     */
    constructor(map: MapHandle, callback: MapReadyHandler) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 5) {
        kind = 1
        target = callback
    }

    /**
     * Kind 2 handles map clicks. `R` reads `fragment` from the FragmentCallback instead of casting
     * it.
     */
    constructor(map: MapHandle, callback: FragmentCallback) : super("com.google.android.gms.maps.internal.IOnMapClickListener", 5) {
        kind = 2
        target = callback
    }

    /**
     * Reads the arguments for the given `kind`, hands them to the fragment, and writes a reply
     * with no exception. It returns true only when `code` is 1; any other code falls through to
     * the final `return false`.
     */
    override fun R(code: Int, data: Parcel, reply: Parcel): Boolean {
        val flag = true

        when (kind) {
            0 -> {
                if (code == 1) {
                    val binder = data.readStrongBinder()
                    // A null binder gives a null delegate. When the binder is in the same process,
                    // the local interface is used directly; otherwise a proxy is built around the
                    // binder.
                    val markerDelegate: MarkerDelegate? = if (binder == null) {
                        null
                    } else {
                        val iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate")
                        if (iInterface !is MarkerDelegate) MarkerDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 5) else iInterface
                    }

                    // Runs only after every argument has been read from `data`, so the parcel is
                    // fully consumed before the fragment is called.
                    ParcelHelper.finishReading(data)
                    val marker = MapMarker(markerDelegate)

                    (target as MapFragment).handleMarkerClick(marker)
                    reply.writeNoException()
                    // Writes 0 as the listener's boolean result, so the caller receives false for
                    // every marker click.
                    reply.writeInt(0)
                    return flag
                }
            }

            1 -> {
                if (code == 1) {
                    val binder = data.readStrongBinder()
                    val mapDelegateProxy: MapDelegateProxy? = if (binder == null) {
                        null
                    } else {
                        val iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                        if (iInterface !is MapDelegateProxy) MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 5) else iInterface
                    }

                    ParcelHelper.finishReading(data)

                    // A MapHandle is built on each map-ready call. Everything below, including the
                    // fragment's `map` field and the newly registered listeners, refers to this
                    // new handle.
                    val map = MapHandle(mapDelegateProxy)
                    val fragment = target as MapFragment
                    val mapDelegate: x_2 = map.delegate as MapDelegateProxy

                    fragment.map = map

                    // Masks `uiMode` with the night-mode bits and compares the result with the
                    // night-yes value. Because Kotlin's infix `and` binds tighter than `==`, this
                    // checks only those bits.
                    val qualifier = fragment.requireContext().resources.configuration.uiMode and 0x30 == 32

                    if (qualifier) {
                        // Copies the raw style resource into memory in 1024-byte chunks until
                        // `read` returns -1. Both streams are closed in `finally`, and closing a
                        // ByteArrayOutputStream keeps its bytes, so `toByteArray` still works
                        // afterwards.
                        val openRawResource = fragment.requireContext().resources.openRawResource(R.raw.map_in_night)
                        val style = try {
                            val output = ByteArrayOutputStream()
                            val buffer = ByteArray(1024)
                            try {
                                var n: Int
                                while (openRawResource.read(buffer, 0, buffer.size).also { n = it }
                                    != -1) {
                                    output.write(buffer, 0, n)
                                }
                            } finally {
                                StreamCloser.closeQuietly(openRawResource)
                                StreamCloser.closeQuietly(output)
                            }
                            MapStyle(String(output.toByteArray(), StandardCharsets.UTF_8)) // UTF_8
                        } catch (e: IOException) {
                            // Any read failure is rethrown as Resources.NotFoundException, so the
                            // style is either applied in full or the callback throws.
                            throw Resources.NotFoundException("Failed to read resource 2131886086: $e")
                        }

                        // Apply the night style to the map.
                        try {
                            // The style is written into the request parcel before transaction 91
                            // is sent. The reply's int is read and the parcel is recycled.
                            val request = mapDelegate.Q()
                            ParcelHelper.writeParcelable(request, style)
                            val response = mapDelegate.g(request, 91)
                            response.readInt()
                            response.recycle()
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                    }

                    // The UI settings delegate is fetched once and cached on the map handle.
                    val uiSettings: TaggedHolder
                    try {
                        // Transaction 25 runs only when the handle has no cached settings yet. A
                        // null binder in the reply leaves the cached value null.
                        if (map.uiSettings == null) {
                            val response = mapDelegate.g(mapDelegate.Q(), 25)
                            val settingsBinder = response.readStrongBinder()
                            var settingsDelegate: Any? = null
                            if (settingsBinder != null) {
                                val iInterface = settingsBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                                settingsDelegate = if (iInterface is UiSettingsProxy) iInterface
                                else UiSettingsProxy(settingsBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 5)
                            }
                            response.recycle()
                            // Caches the settings on the handle so later reads of `map.uiSettings`
                            // skip the transaction.
                            map.uiSettings = TaggedHolder(23, settingsDelegate)
                        }
                        uiSettings = map.uiSettings as TaggedHolder
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    val settings: x_2 = uiSettings.value as UiSettingsProxy
                    try {
                        // Sends transactions 3 and 18 to the settings delegate, each with a single
                        // int argument of 0. Each reply is recycled immediately.
                        val request = settings.Q()
                        request.writeInt(0)
                        settings.g(request, 3).recycle()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        val request = settings.Q()
                        request.writeInt(0)
                        settings.g(request, 18).recycle()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // Click on Marker
                    try {
                        // Registers a new kind-0 stub whose target is this fragment. Its marker
                        // clicks come back through the first branch of `R`.
                        val listener = MapCallbackStub(map, fragment as MarkerClickHandler)
                        val request = mapDelegate.Q()
                        ParcelHelper.writeBinder(request, listener)
                        mapDelegate.g(request, 30).recycle()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // Click on Map
                    val clickCallback = FragmentCallback(fragment, 3)
                    try {
                        val listener = MapCallbackStub(map, clickCallback)
                        val request = mapDelegate.Q()
                        ParcelHelper.writeBinder(request, listener)
                        mapDelegate.g(request, 28).recycle()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }

                    // `return@run` leaves only this block. Each path through the location setup
                    // still reaches the zoom-button wiring below.
                    run {
                        // The flag is cleared before branching, so every later map-ready call on
                        // this view model takes the `else` path.
                        if (fragment.viewModel().isInitialLoad) {
                            fragment.viewModel().isInitialLoad = false

                            // With permission and location enabled, this shows the user's
                            // location, sets the enabled icon and starts tracking, then skips the
                            // fallbacks.
                            if (fragment.viewModel().hasLocationPermission) {
                                val context = fragment.requireContext()
                                if (MapUtils.isLocationEnabled(context)) {
                                    map.showMyLocation()
                                    fragment.binding().locationButton.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.ic_location))
                                    fragment.startLocationTracking()
                                    return@run
                                }
                            }

                            // Reached with permission but location disabled: the button gets
                            // listener 0, markers load, and the camera moves to DEFAULT_POSITION.
                            // Without permission, the disabled icon and listener 3 are set
                            // instead, with the same marker load and camera move.
                            if (fragment.viewModel().hasLocationPermission) {
                                fragment.binding().locationButton.setOnClickListener(LocationButtonListener(fragment, 0))
                                fragment.viewModel().loadMarkers()
                                map.moveCamera(CameraUpdates.toPosition(MapFragment.DEFAULT_POSITION))
                            } else {
                                val imageView = fragment.binding().locationButton

                                imageView.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.ic_location_disabled))
                                imageView.setOnClickListener(LocationButtonListener(fragment, 3))
                                fragment.viewModel().loadMarkers()
                                map.moveCamera(CameraUpdates.toPosition(MapFragment.DEFAULT_POSITION))
                            }
                        } else {
                            // On later calls with location available, tracking restarts only when
                            // no marker is selected. This keeps the camera from leaving a selected
                            // marker.
                            if (fragment.viewModel().hasLocationPermission) {
                                val context = fragment.requireContext()
                                if (MapUtils.isLocationEnabled(context)) {
                                    map.showMyLocation()
                                    fragment.binding().locationButton.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.ic_location))

                                    if (fragment.viewModel().selectedMarkerId == null) {
                                        fragment.startLocationTracking()
                                    }
                                    return@run
                                }
                            }

                            // On later calls with permission but location off, the fragment
                            // prompts the user. Without permission, the button is reset and
                            // markers reload, and unlike the first-load path the camera is not
                            // moved.
                            if (fragment.viewModel().hasLocationPermission) {
                                fragment.promptEnableLocation()
                            } else {
                                val imageView = fragment.binding().locationButton

                                imageView.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.ic_location_disabled))
                                imageView.setOnClickListener(LocationButtonListener(fragment, 3))
                                fragment.viewModel().loadMarkers()
                            }
                        }
                    }

                    val binding = fragment.binding()

                    // Listeners 0 and 1 share the same fragment and map handle. They are set on
                    // every map-ready call, so any earlier listeners are replaced.
                    binding.zoomInButton.setOnClickListener(MapControlListener(fragment, map, 0))
                    binding.zoomOutButton.setOnClickListener(MapControlListener(fragment, map, 1))

                    reply.writeNoException()

                    return flag
                }
            }

            else -> {
                if (code == 1) {
                    val creator = LatLng.CREATOR
                    // A leading int of 0 marks a null LatLng. Otherwise the point is read with
                    // LatLng.CREATOR, which consumes the rest of its fields before
                    // `finishReading`.
                    val latLng = if (data.readInt() == 0) null else creator.createFromParcel(data) as LatLng?
                    ParcelHelper.finishReading(data)
                    val fragment = (target as FragmentCallback).fragment

                    // Any map click hides the marker card, whether or not a marker is selected.
                    fragment.binding().markerCard.container.visibility = View.GONE
                    val selectedId = fragment.viewModel().selectedMarkerId
                    // If a marker is selected, its id is converted to an Int and matched against
                    // each marker's `tag()`. The matching marker gets the default icon back, and
                    // the selection is cleared. If nothing matches, the selection is still
                    // cleared.
                    if (selectedId != null) {
                        val id = selectedId.toInt()
                        val markers = fragment.viewModel().markers
                        // Restore the default icon of the previously selected marker.
                        val selected = markers.firstOrNull { (it as MapMarker?)?.tag() == id } as MapMarker?
                        selected?.updateIcon(fragment.defaultMarkerIcon())
                        fragment.viewModel().selectedMarkerId = null
                    }
                    reply.writeNoException()

                    return flag
                }
            }
        }
        // Reached for any code other than 1, in every kind.
        return false
    }

    /**
     * Holds the fragment for kinds 0 and 1, and a FragmentCallback for kind 2. It is cast to the
     * matching type in `R`.
     */
    @JvmField val target: Any
    @JvmField val kind: Int
}
