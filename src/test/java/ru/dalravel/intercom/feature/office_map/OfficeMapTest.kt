/*
 * Covers the office map reached from the profile tab. It checks the markers on the map, the filter
 * rows that narrow them, the office sheet opened by a marker tap or from the office list, and
 * reloading after a failed load. setUp starts the backend and signs in, grants location
 * permissions and simulates a GPS fix at the first office. It then builds MainActivity, switches
 * to the profile tab, taps R.id.tvTalraNex and keeps the MapFragment that becomes the nav host's
 * primary navigation fragment. Tests read markers through that fragment's viewModel.googleMarkers
 * and compare their tags with 1, 2 and 3.
 */
package ru.dalravel.intercom.feature.office_map

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.office_map.main.MapFragment
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The sales offices from the profile tab: the map, its filters, an office's sheet and the list,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OfficeMapTest {

    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var fragment: MapFragment

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, "79000000001")
        val app: Application = RuntimeEnvironment.getApplication()
        // Permissions are granted before the activity is built, so they hold by the time the map
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The subscriber stands at the first office.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7558
            longitude = 37.6173
            // Stamped with the current time so the simulated fix is fresh.
            time = System.currentTimeMillis()
        })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home's gate list appearing shows start-up is done before the tab is switched.
        serveUntil { activity.findViewById<View>(R.id.rvGates) != null }
        activity.binding.bottomNavigation.selectedItemId = R.id.profile
        serveUntil { activity.findViewById<View>(R.id.tvTalraNex)?.isShown == true }
        activity.findViewById<View>(R.id.tvTalraNex)!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The map fragment is taken as the primary navigation fragment once navigation to it
        // completes.
        serveUntil { navHost.childFragmentManager.primaryNavigationFragment is MapFragment }
        fragment = navHost.childFragmentManager.primaryNavigationFragment as MapFragment
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * A null marker maps to a null tag, so the list can hold nulls while markers are still being
     * placed.
     */
    private fun markedOffices(): List<Any?> = fragment.viewModel.googleMarkers.map { it?.tag }

    /** The row of [list] that reads [text], tapped. */
    private fun tapRow(list: RecyclerView, textId: Int, text: String) {
        // Only attached rows are searched, so the wanted row must be laid out; the first row whose
        // textId view reads text gets the click.
        serveUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(textId)?.text == text } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(textId)?.text == text }.performClick()
    }

    @Test
    fun theMapShowsAMarkerPerOfficeAtItsPlace() {
        serveUntil { markedOffices() == listOf(1, 2, 3) }
        // Positions must match the backend's offices one for one and in the same order.
        assertEquals(
            backend.offices.map { LatLng(it.lat, it.lng) },
            fragment.viewModel.googleMarkers.map { it!!.position },
        )
    }

    @Test
    fun anOfficeListThatFailsToLoadCanBeLoadedAgain() {
        serveUntil { markedOffices() == listOf(1, 2, 3) }
        activity.onBackPressedDispatcher.onBackPressed()
        serveUntil { activity.findViewById<View>(R.id.tvTalraNex)?.isShown == true }
        // The backend is stopped before the map is opened again, so the new fragment's office load
        // fails.
        backend.stop()
        activity.findViewById<View>(R.id.tvTalraNex)!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The wait needs a new MapFragment instance; the one from before going back would match at
        // once.
        serveUntil { navHost.childFragmentManager.primaryNavigationFragment.let { it is MapFragment && it != fragment } }
        fragment = navHost.childFragmentManager.primaryNavigationFragment as MapFragment

        serveUntil { activity.findViewById<View>(R.id.tvSnackButton)?.isShown == true }
        assertEquals(activity.getString(R.string.error), activity.findViewById<TextView>(R.id.tvSnackTitle)!!.text.toString())
        // The backend is started again before the snack button is tapped, so this load succeeds.
        backend.start()
        activity.findViewById<View>(R.id.tvSnackButton)!!.performClick()
        serveUntil { markedOffices() == listOf(1, 2, 3) }
    }

    @Test
    fun serviceFiltersLeaveOnlyTheOfficesOfferingEachChosenService() {
        serveUntil { markedOffices() == listOf(1, 2, 3) }
        tapRow(fragment.binding.rvFilter, R.id.filterName, "Подключение услуг")
        // Office 2 does not offer "Подключение услуг", so only 1 and 3 stay marked.
        serveUntil { markedOffices() == listOf(1, 3) }

        // The filter's icon opens every service; a second one chosen there narrows the map.
        serveUntil { fragment.binding.rvFilter.getChildAt(0)?.findViewById<View>(R.id.iconFilter) != null }
        // The first filter row holds the icon that opens the dialog listing every service.
        fragment.binding.rvFilter.getChildAt(0).performClick()
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rvOffices)?.isShown == true }
        tapRow(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvOffices)!!, R.id.filterName, "Замена СИМ-карты")
        // Only office 1 offers both chosen services.
        serveUntil { markedOffices() == listOf(1) }
    }

    @Test
    fun aTappedMarkerShowsItsOfficesSheet() {
        serveUntil { markedOffices() == listOf(1, 2, 3) }
        var map: GoogleMap? = null
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { map = it }
        serveUntil { map != null }
        // The marker's position is projected to screen pixels. From the simulated fix at 55.7558,
        // 37.6173, the marker is about 2.69 km north (0.0242° of latitude) and 0.98 km east
        // (0.0157° × cos 55.8° × 111.3 km). That gives √(7.24 + 0.97) ≈ 2.87 km, which the sheet
        // shows as "2.9 км".
        val point = map!!.projection.toScreenLocation(LatLng(55.7800, 37.6330))
        // Both events share one down time, as a single tap does.
        val time = SystemClock.uptimeMillis()
        // A finger on the marker's icon, just above its bottom centre.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            mapFragment.requireView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x.toFloat(), point.y - 4f, 0))
        }

        val sheet = fragment.binding.bottomSheetOffice
        serveUntil { sheet.bottomSheet.isShown }
        assertEquals("Офис на Мира", sheet.tvOfficeName.text.toString())
        assertEquals("пр. Мира, 40", sheet.tvAddress.text.toString())
        assertEquals("2.9 км", sheet.tvDistance.text.toString())
        assertEquals("+74950000002", sheet.btnPhoneNumber.text.toString())
        assertEquals("9:00–20:00", sheet.tvWorkWeekdayTime.text.toString())
        assertEquals(activity.getString(R.string.day_off), sheet.tvSaturdayTime.text.toString())
        // Office 2 offers two services, so the sheet's list holds two rows.
        assertEquals(2, sheet.rvServicesList.adapter!!.itemCount)
    }

    @Test
    fun anOfficeChosenInTheListIsShownOnTheMap() {
        serveUntil { markedOffices() == listOf(1, 2, 3) }
        // The toolbar action opens the office list in a dialog.
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.actionToOfficeList, 0)
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rvOffices)?.isShown == true }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvOffices)!!
        // All three offices are listed before one is picked.
        serveUntil { list.childCount == 3 }

        // The row is picked by address; the sheet must show that office's name and mark it as
        // selected marker 3.
        tapRow(list, R.id.tvName, "ул. Садовая, 7")
        serveUntil { fragment.binding.bottomSheetOffice.bottomSheet.isShown }
        assertEquals("Офис у парка", fragment.binding.bottomSheetOffice.tvOfficeName.text.toString())
        assertEquals(3, fragment.viewModel.currentSelectedMarker)
    }
}
