/*
 * Walks the profile tab of a signed-in subscriber. It covers the phone, version and address
 * summary, do-not-disturb, the ringtone choice, sign-out, the access menu, profile details and the
 * endpoint override. Each test checks the screen together with BackendStub's subscribers or the
 * preferences held in Koin. setUp signs in and builds MainActivity. It waits for the home
 * destination before selecting the profile tab, then waits for tvLogOut, so every test starts on a
 * profile that is already laid out. open() pairs each tap with a wait for a view of the screen it
 * opens, so the steps after it can assume that screen is up.
 */
package ru.dalravel.intercom.feature.profile

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The profile tab and the screens behind it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The NavController is kept to check destinations and to go back with navigateUp.
        navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        // Switching tabs only after home is current keeps the tab change from racing the start
        // destination.
        serveUntil { navController.currentDestination?.id == R.id.home }
        activity.binding.bottomNavigation.selectedItemId = R.id.profile
        serveUntil { activity.findViewById<View>(R.id.tvLogOut) != null }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * The !! throws when the view is absent, so this is only for views already shown.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Taps a row and waits for the screen it opens to show [shownId]. */
    private fun open(rowId: Int, shownId: Int) {
        serveUntil { activity.findViewById<View>(rowId)?.isShown == true }
        view<View>(rowId).performClick()
        serveUntil { activity.findViewById<View>(shownId)?.isShown == true }
    }

    @Test
    fun theProfileTabShowsThePhoneTheAddressesAndTheLatestVersion() {
        // The stored number is shown formatted with the country code and groups.
        assertEquals("+7 900 000-00-01", view<TextView>(R.id.tvPhone).text.toString())
        serveUntil { view<TextView>(R.id.tvAppVersion).text.toString() == "Версия 2.3.3 (последняя)" }
        // Both addresses are joined by a line break in one text view.
        serveUntil { view<TextView>(R.id.tvAddresses).text.toString() == "ул. Ленина, 1\nул. Мира, 15" }
    }

    @Test
    fun doNotDisturbSetInSettingsReachesTheServerAndReadsBack() {
        open(R.id.tvSettings, R.id.switchNotifications)
        view<MaterialSwitch>(R.id.switchNotifications).performClick()

        // getValue throws if the subscriber is missing; the muted flag is what the server holds
        // after the change.
        serveUntil { backend.subscribers.getValue(phone).muted }
        // The switch is waited on before leaving, so the screen has settled.
        serveUntil { view<View>(R.id.switchNotifications).visibility == View.VISIBLE }
        navController.navigateUp()
        // Reopening Settings makes the switch read its state again, this time from what the server
        // now holds.
        open(R.id.tvSettings, R.id.switchNotifications)
        serveUntil { view<MaterialSwitch>(R.id.switchNotifications).isChecked }
    }

    @Test
    fun aDoNotDisturbChangeThatFailsLeavesTheSwitchOff() {
        open(R.id.tvSettings, R.id.switchNotifications)
        // The backend is stopped after Settings has opened, so only the change request fails.
        backend.stop()
        view<MaterialSwitch>(R.id.switchNotifications).performClick()

        serveUntil { ShadowToast.getLatestToast() != null }
        // A failed change must leave the switch unchecked rather than showing a state the server
        // never took.
        assertEquals(false, view<MaterialSwitch>(R.id.switchNotifications).isChecked)
    }

    @Test
    fun aChosenRingtoneIsKept() {
        open(R.id.tvSettings, R.id.switchNotifications)
        open(R.id.cardCallSettings, R.id.rvRingtone)
        // Position 1 is the second ringtone, stored below as the raw ringtone_doorbell resource.
        serveUntil { view<RecyclerView>(R.id.rvRingtone).findViewHolderForAdapterPosition(1) != null }

        view<RecyclerView>(R.id.rvRingtone).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The choice is stored as an android.resource URI within the app's package.
        assertEquals(
            "android.resource://${activity.packageName}/raw/ringtone_doorbell",
            getKoin().get<UserPrefsSource>(UserPrefsSource::class).ringtonePath,
        )
        navController.navigateUp()
        // Back in Settings, the call row shows the chosen ringtone's name.
        serveUntil { activity.findViewById<TextView>(R.id.tvCallSettings)?.text?.toString() == "Звонок" }
    }

    @Test
    fun signingOutReturnsToLogInAndANewStartOpensLogIn() {
        view<View>(R.id.tvLogOut).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Signing out clears the token, returns to login and hides the bottom bar.
        serveUntil { navController.currentDestination?.id == R.id.login }
        assertNull(getKoin().get<UserPrefsSource>(UserPrefsSource::class).getToken())
        assertEquals(View.GONE, activity.binding.bottomNavigation.visibility)
        // A new activity with no token must start on the login screen.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serveUntil { again.findViewById<View>(R.id.btnLogIn) != null }
    }

    @Test
    fun theAccessMenuListsItsFiveEntries() {
        view<View>(R.id.tvAccessManagement).performClick()

        // The access menu opens as a dialog, so its entries are looked up in the latest dialog.
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvAddUser) != null }
        val menu = ShadowDialog.getLatestDialog()
        val entries = listOf(R.id.tvAddUser, R.id.tvInvitedUsers, R.id.tvTemporaryAccess, R.id.tvAddAddress, R.id.tvRemoveAddress)
            .map { menu.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("Пригласить", "Приглашённые", "Временный код", "Добавить адрес", "Удалить адрес"), entries)
    }

    @Test
    fun profileDetailsShowThePhoneAndTheTestEnvironmentChangesTheEndpoint() {
        open(R.id.btnProfileDetails, R.id.tvItemValue)
        assertEquals("+7 900 000-00-01", view<TextView>(R.id.tvItemValue).text.toString())
        navController.navigateUp()

        open(R.id.tvTestEnv, R.id.tvCurrent)
        // The current endpoint shown is the backend's url, where the app is pointed during the
        // test.
        assertEquals(backend.url, view<TextView>(R.id.tvCurrent).text.toString())
        view<EditText>(R.id.etEndpoint).setText("https://test.example")
        view<View>(R.id.btnSave).performClick()

        // The new endpoint is in ApiPrefsSource as soon as Save is clicked; the screen's label
        // catches up afterwards.
        assertEquals("https://test.example", getKoin().get<ApiPrefsSource>(ApiPrefsSource::class).apiEndpoint)
        serveUntil { view<TextView>(R.id.tvCurrent).text.toString() == "https://test.example" }
    }
}
