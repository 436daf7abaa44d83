/*
 * Drives the real MainActivity under Robolectric against a BackendStub server, signing the
 * subscriber in before each test and waiting for home's gate list to draw. Each test acts only
 * through views, menus, dialogs and intents, then checks what the journal list shows and what the
 * server recorded in its passLog. Every wait goes through serveUntil, which runs the main looper
 * in real time until the condition holds or thirty seconds pass. tearDown stops Koin and the
 * server after each test.
 */
package ru.dalravel.feature.pass_log

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.feature.call.CallService
import ru.dalravel.intercom.feature.player.PlayerActivity
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The journal tab of a signed-in subscriber, against the backend stand-in, which holds a call to
 * the first address and a key pass at the second.
 */
@RunWith(RobolectricTestRunner::class)
class PassLogTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone)
        // setup() takes the activity through create, start and resume, so it opens on home once
        // the sign-in above has stored a token.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Waiting for the first gate row starts every test on a loaded home screen; the safe call
        // covers rvGates not existing yet.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvGates)?.findViewHolderForAdapterPosition(0) != null }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun waitUntil(condition: () -> Boolean) = serveUntil(condition)

    /**
     * The journal is taken as the nav host's last child fragment, which holds only while the
     * journal tab is the current destination.
     */
    private fun journal() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
        .childFragmentManager.fragments.last() as PassLogFragment

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun list() = view<RecyclerView>(R.id.rvEventLog)

    /**
     * Reads the paging adapter's snapshot of loaded items, or an empty list while the list or
     * adapter is absent, so waits can poll it before the journal opens.
     */
    private fun events() = (activity.findViewById<RecyclerView>(R.id.rvEventLog)?.adapter as? PassLogAdapter)?.snapshot()?.items.orEmpty()

    private fun openJournal() {
        // Setting the selected item acts as a tap on the journal tab; the wait then covers the
        // first page's load.
        view<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.eventLog
        waitUntil { events().isNotEmpty() }
    }

    private fun chooseType(name: String) =
        view<View>(R.id.llFilter).findViewWithTag<View>(name).performClick()

    private fun item(id: String): View {
        // An id not loaded gives -1, for which no view holder appears, so the wait below times
        // out.
        val position = events().indexOfFirst { it.id == id }
        list().scrollToPosition(position)
        waitUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theJournalListsTheEventsOfTheChosenAddressNewestFirstADoorOpenedFromHomeAmongThem() {
        // Opening the first gate from home adds an open_door event to the server's passLog,
        // awaited before the journal is read.
        view<RecyclerView>(R.id.rvGates).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.flOpenDoor)!!.performClick()
        waitUntil { backend.passLog.any { it.type == "open_door" } }

        openJournal()

        // Newest first: the new open_door comes before the call already there, both at the same
        // gate.
        waitUntil { events().map { it.passType } == listOf("open_door", "call") }
        assertEquals(listOf("Подъезд 1", "Подъезд 1"), events().map { it.gate })
    }

    @Test
    fun moreEventsThanAPageHoldArriveInTheFollowingPages() {
        val now = System.currentTimeMillis() / 1000
        // Twelve open_door events, ids 100 to 111, go to the head of passLog at times one second
        // apart counting back from now, all at intercom 1 for apartment 101.
        repeat(12) { backend.passLog.add(0, BackendStub.PassEvent("${100 + it}", "open_door", now - it, intercomId = 1, apartmentId = 101)) }

        openJournal()

        // Ten events a page: the thirteen of the address need a second page.
        waitUntil { events().size == 13 }
        // Thirteen loaded with the oldest, id 1, last shows the second page was appended after the
        // first.
        assertEquals("1", events().last().id)
    }

    @Test
    fun aTypeAndAnAddressNarrowTheJournal() {
        openJournal()

        chooseType("Звонки")
        waitUntil { events().map { it.passType } == listOf("call") }
        // Waiting for progressBar to hide lets the filtered load finish before the toolbar is
        // tapped.
        waitUntil { view<View>(R.id.progressBar).visibility == View.GONE }

        // The toolbar opens the address picker as a child fragment of the journal; row 1 is the
        // second address.
        view<View>(R.id.toolbar).performClick()
        fun addresses() = journal().childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvAddresses)
        waitUntil { addresses()?.findViewHolderForAdapterPosition(1) != null }
        addresses()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The call filter still holds and the second address has no call, so the empty view shows
        // while the toolbar names the chosen address.
        waitUntil { view<View>(R.id.llEmptyEventLog).visibility == View.VISIBLE && events().isEmpty() }
        assertEquals("ул. Мира, 15", view<android.widget.TextView>(R.id.toolbar).text.toString())

        chooseType("Ключи")
        waitUntil { events().map { it.passType } == listOf("key_pass") }
    }

    @Test
    fun aCallAtAGateWithoutVideoOpensItsPictureFromTheServer() {
        // Event 7 is a call at intercom 2; tapping it is expected to load passImage and show a
        // dialog rather than start the player.
        backend.passLog.add(0, BackendStub.PassEvent("7", "call", System.currentTimeMillis() / 1000, intercomId = 2, apartmentId = 101))
        openJournal()

        item("7").findViewById<View>(R.id.cvRoot)!!.performClick()

        waitUntil { journal().viewModel.passImage.value != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anEventWithVideoOpensTheCallScreenOnItsRecordingFromTenSecondsBefore() {
        openJournal()

        item("1").findViewById<View>(R.id.cvRoot)!!.performClick()

        var opened: Intent? = null
        // nextStartedActivity hands out a started intent only once, so it is kept in opened the
        // first time it is non-null.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(PlayerActivity::class.java.name, opened!!.component?.className)
        // The call screen binds the call service, as on a device.
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, CallService::class.java), Robolectric.buildService(CallService::class.java).create().get().onBind(null),
        )
        // PlayerActivity is built from the very intent the journal started, so its extras decide
        // the stream.
        val screen = Robolectric.buildActivity(PlayerActivity::class.java, opened).setup().get()
        val call = backend.passLog.single { it.id == "1" }
        // The archive starts ten seconds before the event and lasts 30: an event at time 1000
        // gives archive-990-30.
        assertEquals(
            "/video/gate-1/archive-${call.time - 10}-30.fmp4.m3u8",
            screen.streamPlayer!!.currentMediaItem!!.localConfiguration!!.uri.path,
        )
        // The playlist read, its segment, the recording, is loaded: its track is known.
        waitUntil { !screen.streamPlayer!!.currentTracks.isEmpty }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sliderTimeline)!!.visibility)
    }

    @Test
    fun anEventDeletedForMeLeavesTheServerAndTheList() {
        openJournal()

        item("1").findViewById<View>(R.id.ivMenu)!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the delete item, then the confirm dialog's
        // positive button is pressed.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.deleteItem))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { events().none { it.id == "1" } }
        // Deleting hides the event for this phone only: the server still holds event 1, with the
        // phone in hiddenFor.
        assertTrue(phone in backend.passLog.single { it.id == "1" }.hiddenFor)
    }

    @Test
    fun theJournalTooltipShowsDuringATrialUntilBackClosesIt() {
        getKoin().get<RemoteConfigPrefsSource>(RemoteConfigPrefsSource::class).setShowTooltipsForTrial(true)

        openJournal()
        waitUntil { activity.tooltip?.isShowing == true }
        // Back while the tooltip shows closes it without leaving the tab, and the config then no
        // longer asks for the journal button's tooltip.
        activity.onBackPressedDispatcher.onBackPressed()

        assertFalse(activity.tooltip!!.isShowing)
        assertFalse(activity.viewModel.configInteractor.isTooltipRequired(ConfigInteractor.Tooltips.BTN_JOURNAL))
        assertEquals(R.id.eventLog, view<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }

    @Test
    fun aJournalTooltipThatClosedByItselfLeavesBackToLeaveTheApp() {
        getKoin().get<RemoteConfigPrefsSource>(RemoteConfigPrefsSource::class).setShowTooltipsForTrial(true)

        openJournal()
        waitUntil { activity.tooltip?.isShowing == true }
        // Dismissing the tooltip directly leaves back nothing to close, so back finishes the
        // activity.
        activity.tooltip!!.dismiss()
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissedCallNotificationOpensTheJournalOnTheCallsOfTheIntercomsAddress() {
        backend.passLog.add(0, BackendStub.PassEvent("9", "call", System.currentTimeMillis() / 1000, intercomId = 4, apartmentId = 201))

        // newIntent delivers the action to the running activity's onNewIntent; the journal,
        // narrowed to gate4's address and to calls, shows only event 9.
        controller.newIntent(Intent("ru.dalravel.intercom.intent.action.open_call_log").putExtra("intercomLogin", "gate4"))

        waitUntil { events().map { it.id } == listOf("9") }
        assertEquals(R.id.eventLog, view<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }
}
