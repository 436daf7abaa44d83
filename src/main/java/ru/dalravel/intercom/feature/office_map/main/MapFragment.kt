/*
 * Shows the sales offices as markers on a Google map beneath a filter row, and the tapped office's
 * details in a bottom sheet. On view creation the location permission is checked or requested, and
 * then the map is loaded. onMapReady wires the marker and map taps and starts observeOfficeList
 * and observeSelectOffice. renderOffices redraws every marker from a list, and
 * selectOfficeProgrammatically selects one office's marker. Marker state lives in MapViewModel:
 * googleMarkers holds one marker per office tagged with its id, and currentSelectedMarker holds
 * the selected tag. The markers are cleared with the view, while the selection survives.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.domain.model.OfficeDto
import ru.dalravel.intercom.core.resources.showCustomSnackBarWithButton
import ru.dalravel.intercom.feature.office_map.R
import ru.dalravel.intercom.feature.office_map.calculateDistance
import ru.dalravel.intercom.feature.office_map.databinding.FragmentMapBinding

/**
 * The sales offices on the map: a marker per office, the service filters above, zoom and my
 * location, and the chosen office's sheet (address, hours, phone, services).
 */
class MapFragment : Fragment(R.layout.fragment_map), OnMapReadyCallback {

    val binding: FragmentMapBinding by viewBinding(FragmentMapBinding::bind)
    /** Kept by the map's back-stack entry, which the office list and the filter share. */
    val viewModel: MapViewModel by viewModel(ownerProducer = { findNavController().getBackStackEntry(R.id.talraNex) })

    /**
     * The map is null until onMapReady and again after onDestroyView. Every use goes through ?. or
     * returns early, so buttons and renders before the map is ready do nothing.
     */
    private var map: GoogleMap? = null
    /**
     * It is set in setUi and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var serviceFilterAdapter: ServiceFilterAdapter? = null
    /**
     * The permission counts as granted only when both of these are granted.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The map loads either way, so the screen works without the location. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        viewModel.permissionGranted = result.values.all { it }
        // Every requested permission must be granted: with coarse granted but fine denied, the
        // result is false and no position is read.
        if (viewModel.permissionGranted) {
            updateLocation()
        } else if (!viewModel.permissionRequested) {
            MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                .setMessage(R.string.request_map_permission)
                .setPositiveButton(R.string.setting) { _, _ ->
                    startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", requireContext().packageName, null)))
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        viewModel.permissionRequested = true
        // The map loads whatever the answer, so the offices show without a position.
        loadMap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        // Recomputed on every view creation, because the permission may have been changed in the
        // system settings while the screen was away.
        viewModel.permissionGranted = locationPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        // Once a request has been made in this view model's life, a recreated view does not ask
        // again. It loads the map anyway, and updateLocation returns nothing if the permission is
        // missing.
        if (viewModel.permissionGranted || viewModel.permissionRequested) {
            updateLocation()
            loadMap()
        } else {
            permissionLauncher.launch(locationPermissions)
        }
        // Each collect block runs only while the view is started and starts again from the
        // beginning on each return to STARTED.
        collect { observeServices(viewModel, this) }
        collect { viewModel.eventShowFilter.collect(SheetVisibilityCollector(this)) }
        collect {
            // Each load failure shows a snackbar that stays until dismissed, and its refresh
            // button calls loadOffices again.
            viewModel.eventLoadFailed.collect {
                showCustomSnackBarWithButton(binding.root, Snackbar.LENGTH_INDEFINITE, R.string.error, R.string.refresh, null, Gravity.START, true) { viewModel.loadOffices() }
            }
        }
    }

    private fun setUi() = with(binding) {
        toolbar.title = getString(R.string.sales_offices)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        toolbar.addMenuProvider(MapMenuProvider(toolbar, this@MapFragment), viewLifecycleOwner)
        motionLayout.setTransitionListener(MapTransitionListener(binding))

        // The trailing lambda sends eventShowFilter through onFilterClick, and the collector above
        // handles that event.
        serviceFilterAdapter = ServiceFilterAdapter(OnServiceItemClick(viewModel)) { viewModel.onFilterClick() }
        rvFilter.adapter = serviceFilterAdapter
        rvFilter.layoutManager = HorizontalLayoutManager(requireContext())
        bottomSheetOffice.rvServicesList.adapter = ServiceAdapter()
        bottomSheetOffice.rvServicesList.layoutManager = LinearLayoutManager(requireContext())

        // The zoom buttons do nothing until onMapReady has stored the map.
        btnZoomPlus.setOnClickListener { this@MapFragment.map?.animateCamera(CameraUpdateFactory.zoomIn()) }
        btnZoomMinus.setOnClickListener { this@MapFragment.map?.animateCamera(CameraUpdateFactory.zoomOut()) }
        // Without the permission, this asks again. With it but no known position, it does nothing.
        // Otherwise it zooms to 14 on the position last read by updateLocation, which is not
        // refreshed here.
        btnLocation.setOnClickListener {
            val lat = viewModel.currentLat
            val lng = viewModel.currentLng
            if (!viewModel.permissionGranted) {
                permissionLauncher.launch(locationPermissions)
            } else if (lat != null && lng != null) {
                this@MapFragment.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 14f))
            }
        }
    }

    private fun collect(block: suspend () -> Unit) {
        // Tied to the view's lifecycle, so every block is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() } }
    }

    /**
     * Assumes the layout's R.id.map child is a SupportMapFragment; getMapAsync later calls
     * onMapReady on this fragment.
     */
    private fun loadMap() =
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

    /** The device's last known position, from the best provider that has one. */
    private fun updateLocation() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // Reads the last known fix of every enabled provider and keeps the newest by time.
            // With no fixes, the result is null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // Without the permission getLastKnownLocation throws; this is treated as no location.
            null
        }
        // A null location leaves the previously stored coordinates as they were.
        location?.let {
            viewModel.currentLat = it.latitude
            viewModel.currentLng = it.longitude
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The callback can arrive after the view is gone, and collect below needs
        // viewLifecycleOwner, which exists only while a view does.
        if (view == null) return
        map = googleMap
        // The mask keeps only the night bits of uiMode, so the night style is applied only when
        // night mode is explicitly on.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_in_night))
        }
        googleMap.setOnMarkerClickListener { marker ->
            selectMarker(marker)
            // Returning true consumes the tap, so the map does not run its default centring and
            // info window.
            true
        }
        // A tap on empty map hides the sheet and deselects the marker.
        googleMap.setOnMapClickListener { hideOffice() }
        // Started only here, once map is set, so office updates always find a map to draw on.
        collect { observeOfficeList(viewModel, this) }
        collect { observeSelectOffice(viewModel, this) }
    }

    fun renderOffices(offices: List<OfficeDto>) {
        val map = map ?: return
        // The list is empty on the first render after view creation, because onDestroyView clears
        // it. In that case the camera moves to the first office.
        val isFirst = viewModel.googleMarkers.isEmpty()
        // Clearing the map and the list together keeps googleMarkers matching exactly the markers
        // drawn.
        map.clear()
        viewModel.googleMarkers.clear()
        offices.forEach { office ->
            val icon = if (office.id == viewModel.currentSelectedMarker) R.drawable.ic_point_active else R.drawable.ic_point_default
            val marker = map.addMarker(
                MarkerOptions().position(office.position()).icon(bitmapDescriptorFromVector(requireContext(), icon))
            )
            // The tag is the office id, which officeOf and the selection lookups compare against.
            marker.tag = office.id
            viewModel.googleMarkers.add(marker)
        }
        // For example, returning to the screen centres on the first office at zoom 11, while a
        // filter change leaves the camera where it is.
        if (isFirst) offices.firstOrNull()?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(it.position(), 11f)) }
    }

    fun selectOfficeProgrammatically(office: OfficeDto) {
        // Does nothing when the office has no marker, for instance when it is filtered out or the
        // map is not ready.
        viewModel.googleMarkers.firstOrNull { it?.tag == office.id }?.let { marker ->
            selectMarker(marker)
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14f))
        }
    }

    private fun selectMarker(marker: Marker) {
        // officeOf searches only the filtered officeList, so an unknown tag returns before
        // anything changes.
        val office = viewModel.officeOf(marker.tag) ?: return
        // The reset must come first: it nulls currentSelectedMarker, which would otherwise wipe
        // out the new tag set below.
        resetSelectedMarker()
        marker.setIcon(bitmapDescriptorFromVector(requireContext(), R.drawable.ic_point_active))
        viewModel.currentSelectedMarker = marker.tag
        showOffice(office)
    }

    private fun resetSelectedMarker() {
        // If the previously selected office no longer has a marker, only the stored tag is
        // cleared.
        viewModel.googleMarkers.firstOrNull { it?.tag == viewModel.currentSelectedMarker }
            ?.setIcon(bitmapDescriptorFromVector(requireContext(), R.drawable.ic_point_default))
        viewModel.currentSelectedMarker = null
    }

    private fun hideOffice() {
        binding.bottomSheetOffice.bottomSheet.isVisible = false
        resetSelectedMarker()
    }

    private fun showOffice(office: OfficeDto) = with(binding.bottomSheetOffice) {
        tvOfficeName.text = office.name
        tvAddress.text = office.address
        val lat = viewModel.currentLat
        val lng = viewModel.currentLng
        // The distance row shows only when a position is known. For example, 12.34 km is shown as
        // "12.3 км".
        tvDistance.isVisible = lat != null && lng != null
        if (lat != null && lng != null) {
            tvDistance.text = DecimalFormat("#.# км").format(calculateDistance(office.position().latitude, office.position().longitude, lat, lng))
        }
        // Day and hour are read in Europe/Moscow time, as the office list reads them.
        val now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))
        // Monday to Friday all use workWeekday.
        val today = when (now.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SATURDAY -> office.workSaturday
            Calendar.SUNDAY -> office.workSunday
            else -> office.workWeekday
        }
        val opensAt = today?.open
        val closesAt = today?.close
        // Compares whole hours only. With open 9 and close 18, 17:59 is open and 18:00 is closed.
        // A close hour at or before the open hour gives an empty range, so the office shows as
        // closed.
        val isOpen = opensAt != null && closesAt != null && now.get(Calendar.HOUR_OF_DAY) in opensAt until closesAt
        // Reads "Open until" plus the closing time, or "Closed".
        tvOpenStatus.text = if (isOpen) "Открыто до ${today?.closeText}" else "Закрыто"
        tvOpenStatus.setTextColor(ContextCompat.getColor(requireContext(), if (isOpen) R.color.text_accent else R.color.text_secondary))
        tvWorkWeekdayTime.text = office.workWeekday.hours()
        tvSaturdayTime.text = office.workSaturday.hours()
        tvSundayTime.text = office.workSunday.hours()

        // The phone is the first non-null phone among the contacts.
        val phone = office.contacts?.firstNotNullOfOrNull { it.phone }
        btnPhoneNumber.text = phone
        // The listeners are replaced on every showOffice, so they always act on the office being
        // shown.
        btnPhoneNumber.setOnClickListener { open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        btnRoute.setOnClickListener {
            val position = office.position()
            // A geo URI at the office's coordinates, with the encoded address as the query; a
            // missing address gives an empty query.
            open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${position.latitude},${position.longitude}?q=${Uri.encode(office.address.orEmpty())}")))
        }
        (rvServicesList.adapter as ServiceAdapter).submitList(office.services)
        // The sheet is revealed only after every field is filled.
        bottomSheet.isVisible = true
    }

    /**
     * For example, "09:00" and "18:00" give "09:00–18:00". A missing schedule, or either text
     * missing, gives the day-off string.
     */
    private fun OfficeDto.Schedule?.hours() =
        if (this?.openText != null && closeText != null) "$openText–$closeText" else getString(R.string.day_off)

    /**
     * Missing coordinates become 0.0, 0.0.
     */
    private fun OfficeDto.position() = LatLng(latLong?.lat ?: 0.0, latLong?.long ?: 0.0)

    /**
     * Used for the dial and route intents; with no app to handle the intent, the tap has no
     * effect.
     */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles it.
        }
    }

    fun bitmapDescriptorFromVector(context: Context, resId: Int): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(ContextCompat.getDrawable(context, resId)!!.toBitmap())

    override fun onDestroyView() {
        super.onDestroyView()
        // The map and its markers belong to the destroyed view. The cleared list makes the next
        // render recentre, while the selected tag and position stay in the view model.
        map = null
        serviceFilterAdapter = null
        viewModel.googleMarkers.clear()
    }
}
