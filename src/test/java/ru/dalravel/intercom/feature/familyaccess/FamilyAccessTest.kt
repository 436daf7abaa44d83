package ru.dalravel.intercom.feature.familyaccess

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.dalravel.intercom.R
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * Family access from the profile's access menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyAccessTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serveUntil { activity.findViewById<View>(R.id.rvGates) != null }
        activity.binding.bottomNavigation.selectedItemId = R.id.profile
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun <T : View> shown(id: Int): T {
        serveUntil { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)!!
    }

    /** The access menu's row [rowId], tapped. */
    private fun openFromAccessMenu(rowId: Int) {
        shown<View>(R.id.tvAccessManagement).performClick()
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(rowId) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(rowId)!!.performClick()
    }

    @Test
    fun removingAnInvitedGuestDropsItFromTheServerAndTheList() {
        openFromAccessMenu(R.id.tvInvitedUsers)
        val guests = shown<RecyclerView>(R.id.rvGuests)
        serveUntil { guests.findViewHolderForAdapterPosition(0) != null }
        val row = guests.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("+7 900 000-00-02", row.findViewById<TextView>(R.id.tvPhone)!!.text.toString())

        row.findViewById<View>(R.id.btnDelete)!!.performClick()
        serveUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        serveUntil { backend.guests.getValue(101).isEmpty() }
        serveUntil { activity.findViewById<View>(R.id.clEmpty)?.isShown == true }
    }
}
