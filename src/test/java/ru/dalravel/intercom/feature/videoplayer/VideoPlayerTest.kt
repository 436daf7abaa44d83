/*
 * Exercises the video player fragment that home opens for a camera or a gate, through Robolectric
 * against a BackendStub. Every test signs in and builds MainActivity in setUp, picks an item from
 * a home list through openFirst (after chooseSecondAddress where archive download is needed), and
 * then checks which URI the fragment's player has loaded. The URIs are built from backend.url, as
 * live.mp4 or archive-<epoch seconds>.mp4 under a camera or gate source name, so a test can
 * predict the exact stream from a picked time or event. Downloads go through a bottom sheet and a
 * time picker, and end as a request to the shadowed DownloadManager that points at a file exported
 * by the stub.
 */
package ru.dalravel.intercom.feature.videoplayer

import android.app.DownloadManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet.DownloadDialog
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The video player opened from home, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone)
        // Unlike HomePromptsTest, the activity is built here for every test, right after sign-in,
        // so each test starts on home.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * A local name for the shared serveUntil, used for every wait in this class.
     */
    private fun waitUntil(condition: () -> Boolean) = serveUntil(condition)

    /**
     * Throws a NullPointerException when the view is absent, so it is only used after a wait has
     * made sure the view exists.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /**
     * The player is the top fragment in the nav host's child manager; the safe cast yields null
     * while another screen, such as home, is on top.
     */
    private fun player() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
        .childFragmentManager.fragments.lastOrNull() as? VideoPlayerFragment

    /**
     * Null until the player has a current media item with a URI; otherwise the string form of that
     * URI, which the tests compare with URLs built from backend.url.
     */
    private fun playing() = player()?.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** Taps the first item of a home list, the first address's first gate or camera. */
    private fun openFirst(listId: Int) {
        // Position 0 has to be bound before its view holder can be clicked, and the wait on the
        // fragment's view makes later view() lookups safe.
        waitUntil { activity.findViewById<RecyclerView>(listId)?.findViewHolderForAdapterPosition(0) != null }
        view<RecyclerView>(listId).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clRoot)!!.performClick()
        waitUntil { player()?.view != null }
    }

    /** Home's second address, which has bought archive download. */
    private fun chooseSecondAddress() {
        // Waiting on the first gate ensures home has loaded its data before the toolbar title
        // opens the address chooser.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvGates)?.findViewHolderForAdapterPosition(0) != null }
        view<View>(R.id.toolbarTitle).performClick()
        // Home is the first fragment in the nav host, and the chooser sits among home's own child
        // fragments, so the address list is looked up there.
        val home = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.first()
        fun addresses() = home.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvAddresses)
        waitUntil { addresses()?.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the second address; its list row must be bound before it can be tapped.
        addresses()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    /** The player's download sheet: a minute from the time picked (Moscow, today). */
    private fun downloadFromTheSheet(hour: Int, minute: Int) {
        view<View>(R.id.btnDownload).performClick()
        // The sheet is a child fragment of the player, so its btnDownload is searched inside the
        // sheet's view, and the player's own button with the same id is left alone.
        fun sheet() = player()!!.childFragmentManager.fragments.firstOrNull() as? DownloadDialog
        waitUntil { sheet()?.view != null }
        sheet()!!.requireView().findViewById<View>(R.id.tvSelectStartTime)!!.performClick()
        // Tapping the start time opens a TimePickerDialog, which is the latest dialog; updateTime
        // and then the positive button stand in for the user's pick.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        sheet()!!.requireView().findViewById<View>(R.id.btnDownload)!!.performClick()
    }

    @Test
    fun aCameraFromHomePlaysItsLiveStream() {
        openFirst(R.id.rvCameras)

        // The first address's first camera is cam-yard, and it plays live.mp4 under that name.
        waitUntil { playing() == "${backend.url}/video/cam-yard/live.mp4" }
        assertEquals("Двор", view<TextView>(R.id.toolbar).text.toString())
    }

    @Test
    fun aTimePickedPlaysTheArchiveFromThenAtTheChosenSpeedAndLiveReturns() {
        openFirst(R.id.rvCameras)
        // The test waits for a stream to load before touching the date chip, so the time pick
        // changes a player that is already running.
        waitUntil { playing() != null }

        view<View>(R.id.chipDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(10, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected start is today at 10:30:00 in Moscow time, in epoch seconds; milliseconds
        // are left from the current time, but the division by 1000 drops them.
        val start = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow")).apply {
            set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0)
        }.timeInMillis / 1000
        waitUntil { playing() == "${backend.url}/video/cam-yard/archive-$start.mp4" }

        // Item 3 of the speed list must give 2x; the wait also requires the list dialog to have
        // closed.
        view<View>(R.id.btnPlaybackSpeed).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
        waitUntil { player()?.player?.playbackParameters?.speed == 2f && !ShadowDialog.getLatestDialog().isShowing }

        // The Live chip brings back the same live URL that was playing before the time was picked.
        view<View>(R.id.chipLive).performClick()
        waitUntil { playing() == "${backend.url}/video/cam-yard/live.mp4" }
    }

    @Test
    fun aGatesEventsOfTheChosenTypeListAndATapPlaysTheArchiveFromIt() {
        val now = System.currentTimeMillis() / 1000
        // Both events are inserted at index 0, so the one from 30 s ago ends up first in passLog.
        backend.passLog.add(0, BackendStub.PassEvent("8", "open_door", now - 60, intercomId = 1, apartmentId = 101))
        backend.passLog.add(0, BackendStub.PassEvent("9", "open_door", now - 30, intercomId = 1, apartmentId = 101))
        openFirst(R.id.rvGates)
        waitUntil { playing() == "${backend.url}/video/gate-1/live.mp4" }

        fun events() = (view<RecyclerView>(R.id.rvEvents).adapter as EventsAdapter).currentList
        waitUntil { view<View>(R.id.llEventTypes).findViewWithTag<View>("open_door") != null }
        view<View>(R.id.llEventTypes).findViewWithTag<View>("open_door").performClick()
        // The list must show only open_door events, newest first: [now-30, now-60]. Event dates
        // are in milliseconds, so they are divided by 1000 to compare seconds.
        waitUntil { events().map { it.date.time / 1000 } == listOf(now - 30, now - 60) }

        waitUntil { view<RecyclerView>(R.id.rvEvents).findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the older event, from 60 s ago, so the archive starts at now-60.
        view<RecyclerView>(R.id.rvEvents).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { playing() == "${backend.url}/video/gate-1/archive-${now - 60}.mp4" }
        // The event playing is marked in the list.
        waitUntil { view<RecyclerView>(R.id.rvEvents).findViewHolderForAdapterPosition(1)?.itemView?.isSelected == true }
        // Only the event that is playing is selected; the one at position 0 stays unselected.
        assertEquals(false, view<RecyclerView>(R.id.rvEvents).findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
    }

    @Test
    fun aGatesDoorOpensFromItsPlayer() {
        openFirst(R.id.rvGates)

        view<View>(R.id.btnOpenDoor).performClick()

        // The button's text switches to the door_opened string once the request has finished, and
        // by then the stub has logged an open_door pass for intercom 1.
        waitUntil { view<TextView>(R.id.btnOpenDoor).text == activity.getString(R.string.door_opened) }
        assertTrue(backend.passLog.any { it.type == "open_door" && it.intercomId == 1 })
    }

    @Test
    fun withoutTheVideoServiceDownloadOffersTheLeaveOrderForm() {
        openFirst(R.id.rvCameras)

        // The first address has not bought archive download, so the download button shows a
        // snackbar offer instead of the sheet.
        view<View>(R.id.btnDownload).performClick()
        waitUntil { activity.findViewById<View>(R.id.tvSnackButton) != null }
        view<View>(R.id.tvSnackButton).performClick()

        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        // The snackbar action navigates to the alleRix destination.
        waitUntil { navController.currentDestination?.id == R.id.alleRix }
    }

    @Test
    fun anArchivePieceIsExportedByTheServerAndSavedByTheDownloadManager() {
        // The second address's camera is Парковка.
        chooseSecondAddress()
        // The wait makes sure the camera list shows the second address before openFirst, which
        // would otherwise tap the previous address's first camera.
        waitUntil {
            activity.findViewById<RecyclerView>(R.id.rvCameras)?.findViewHolderForAdapterPosition(0)
                ?.itemView?.findViewById<TextView>(R.id.tvCameraName)?.text == "Парковка"
        }
        openFirst(R.id.rvCameras)

        downloadFromTheSheet(9, 0)

        // Robolectric's DownloadManager shadow records every enqueued request, so the count shows
        // that the app handed exactly one file over.
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        waitUntil { downloads.requestCount == 1 }
        // single() requires exactly one export on the stub; its key is the file location, and its
        // value holds the source, start and length.
        val (location, export) = backend.exports.entries.single()
        // A pick from the sheet exports one minute, so the length is 60 for the cam-parking
        // source.
        assertEquals("cam-parking" to 60L, export.source to export.length)
        // A camera download is stored under the key <source>_<start>_<length>, here
        // cam-parking_<startTime>_60, and the stored record holds the DownloadManager id.
        val saved = runBlocking { getKoin().get<UserInteractor>(UserInteractor::class).getDownload("cam-parking_${export.startTime}_60") }
        val file = shadowOf(downloads.getRequest(saved!!.downloadId)).uri.toString()
        assertEquals("${backend.url}/files/$location.mp4", file)
        // The request URL is served by the stub, and reading it must return a non-empty file.
        assertTrue(URL(file).readBytes().isNotEmpty())
    }

    @Test
    fun aDownloadStartedForAGatesEventShowsItsProgressOnThatEventUntilTheSheetReportsItsEnd() {
        // Подъезд 2, the second address's intercom, opened its door a minute ago.
        val time = System.currentTimeMillis() / 1000 - 60
        // This event belongs to intercom 4 and apartment 201, so it only appears under the second
        // address's gate.
        backend.passLog.add(0, BackendStub.PassEvent("8", "open_door", time, intercomId = 4, apartmentId = 201))
        chooseSecondAddress()
        waitUntil {
            activity.findViewById<RecyclerView>(R.id.rvGates)?.findViewHolderForAdapterPosition(0)
                ?.itemView?.findViewById<TextView>(R.id.tvGateName)?.text == "Подъезд 2"
        }
        openFirst(R.id.rvGates)
        fun event() = (view<RecyclerView>(R.id.rvEvents).adapter as EventsAdapter).currentList.singleOrNull()
        waitUntil { event() != null }

        // The picker takes Moscow hour and minute, so the event's epoch seconds are converted to
        // Moscow time; seconds are dropped, which makes the export start at the event's minute.
        val moscow = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow")).apply { timeInMillis = time * 1000 }
        downloadFromTheSheet(moscow.get(Calendar.HOUR_OF_DAY), moscow.get(Calendar.MINUTE))

        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        waitUntil { downloads.requestCount == 1 }
        assertEquals("gate-4", backend.exports.values.single().source)
        // An event download is stored under the event's id, not under the composite key used for
        // cameras.
        val saved = runBlocking { getKoin().get<UserInteractor>(UserInteractor::class).getDownload(event()!!.id) }
        val request = shadowOf(downloads.getRequest(saved!!.downloadId))
        // The shadow request is driven by hand: with a total of 100 bytes and 40 received, the
        // event row should show 40%.
        request.setTotalSize(100)
        request.setBytesSoFar(40)
        request.setStatus(DownloadManager.STATUS_RUNNING)
        fun row() = view<RecyclerView>(R.id.rvEvents).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvDownload)
        waitUntil { row()?.isShown == true && row()?.text == "40%" }

        // Marking the download successful must bring up the completion toast and then hide the
        // progress text on the row.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.video_download_complete) }
        waitUntil { row()?.isShown == false }
    }
}
