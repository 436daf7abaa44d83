/*
 * Exercises MainActivity's home tab and what it leads to: the gate list, the address chooser,
 * opening doors and the emergency code sheet. It also covers favourites, the review prompt, the ad
 * sheet and its lead form, the offline banner and the notification permission. Each test taps
 * views and then checks adapter lists, the NavController's destination, or what BackendStub
 * records (passLog, leads, policyUrl). setUp signs in while loading the config, then builds and
 * resumes MainActivity. It keeps the ActivityController so tests can replay pause, stop, restart,
 * start and resume. tearDown stops Koin and the backend. Gate checks read the home ListAdapter's
 * currentList, so they see submitted items even when a row is not laid out. Clicks, by contrast,
 * need the row's view holder to exist.
 */
package ru.dalravel.intercom.feature.home

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.TextView
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.OpenDoorButtonState
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.feature.favorites.model.FavItem
import ru.dalravel.intercom.feature.favorites.model.FavoriteItem
import ru.dalravel.intercom.feature.home.model.HomeItem
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The home screen of a signed-in subscriber, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    /**
     * Kept so the ad and banner tests can send the activity through a background and foreground
     * cycle.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone) {
            // The config of an earlier session, with the lock timeout that keeps an opened door shown.
            getKoin().get<ConfigInteractor>(ConfigInteractor::class).getConfig()
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * Local name for serveUntil, used by every test in this class.
     */
    private fun waitUntil(condition: () -> Boolean) = serveUntil(condition)

    /**
     * The safe cast yields an empty list while the RecyclerView or its ListAdapter is missing, so
     * waits on isNotEmpty keep failing instead of throwing; the type arguments are erased, so only
     * ListAdapter itself is checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun gates(): List<HomeItem> =
        (activity.findViewById<RecyclerView>(R.id.rvGates)?.adapter as? androidx.recyclerview.widget.ListAdapter<HomeItem, *>)
            ?.currentList.orEmpty()

    /**
     * Null when no gate in the current list has that name.
     */
    private fun gate(name: String) = gates().firstOrNull { it.name == name }

    /**
     * Precondition: the gate must be in the list and its row attached, since
     * findViewHolderForAdapterPosition only finds laid-out holders; otherwise the !! throws.
     */
    private fun clickOnGate(name: String, viewId: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rvGates)!!
        val position = gates().indexOfFirst { it.name == name }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(viewId)!!.performClick()
    }

    private fun openDoor(name: String) = clickOnGate(name, R.id.flOpenDoor)

    @Test
    fun homeListsTheGatesOfTheChosenAddress() {
        waitUntil { gates().isNotEmpty() }

        // These are the gates of the address home opens on, in the order the adapter holds them.
        assertEquals(listOf("Подъезд 1", "Калитка", "Шлагбаум"), gates().map { it.name })
    }

    @Test
    fun choosingAnotherAddressShowsItsGates() {
        waitUntil { gates().isNotEmpty() }
        // Tapping the toolbar title opens the address chooser as a child fragment of home.
        activity.findViewById<android.view.View>(R.id.toolbarTitle)!!.performClick()
        // The home fragment is the first child of the nav host; the chooser is then the first
        // child of home's own fragment manager.
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.first()
        fun addresses() = home.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvAddresses)
        // A holder at position 1 means the second address has been laid out and can be tapped.
        waitUntil { addresses()?.findViewHolderForAdapterPosition(1) != null }

        addresses()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // After the switch, the list holds the second address's single gate and the toolbar shows
        // its street.
        waitUntil { gates().map { it.name } == listOf("Подъезд 2") }
        waitUntil { activity.findViewById<android.widget.TextView>(R.id.toolbarTitle)?.text == "ул. Мира, 15" }
    }

    @Test
    fun openingADoorReachesTheServerAndShowsOpened() {
        waitUntil { gates().isNotEmpty() }

        openDoor("Подъезд 1")
        waitUntil { gate("Подъезд 1")?.openDoorButtonState == OpenDoorButtonState.OPENED_AND_LOCKED }

        // The server side must have logged an open_door for intercom 1, not just the button
        // changing state.
        assertTrue(backend.passLog.any { it.type == "open_door" && it.intercomId == 1 })
    }

    @Test
    fun aDoorTheServerCannotOpenOffersItsTemporaryCodeToCopyAndShare() {
        waitUntil { gates().isNotEmpty() }

        openDoor("Шлагбаум")
        // This gate's open request fails, so the button ends in ERROR and the emergency code
        // destination is shown.
        waitUntil { gate("Шлагбаум")?.openDoorButtonState == OpenDoorButtonState.ERROR }
        // The temporary code is offered in its sheet instead.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        waitUntil { navHost.navController.currentDestination?.id == R.id.gateEmergencyCode }
        // The last child of the nav host is the fragment on top, here the emergency code sheet.
        fun view(id: Int) = navHost.childFragmentManager.fragments.last().view?.findViewById<android.view.View>(id)
        waitUntil { view(R.id.llCopy)?.isShown == true }
        // The code is read before copying so the clipboard and the shared text can both be
        // compared to it.
        val code = (view(R.id.tvEmergencyCode) as TextView).text.toString()

        view(R.id.llCopy)!!.performClick()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        view(R.id.llShare)!!.performClick()
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT, so the
        // text is read from the wrapped intent.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    @Test
    fun aFavouriteToggledOnHomeShowsOnTheFavouritesTab() {
        waitUntil { gates().isNotEmpty() }

        clickOnGate("Подъезд 1", R.id.ivFavorite)
        waitUntil { gate("Подъезд 1")?.isFavorite == true }
        // Setting selectedItemId switches tabs just as a tap on the bottom bar would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.favorites
        // The favourites adapter may hold other FavItem kinds; filterIsInstance keeps only
        // FavoriteItem rows before names are compared.
        @Suppress("UNCHECKED_CAST")
        fun favourites() = (activity.findViewById<RecyclerView>(R.id.rvFavorites)?.adapter as? androidx.recyclerview.widget.ListAdapter<FavItem, *>)
            ?.currentList.orEmpty().filterIsInstance<FavoriteItem>().map { it.name }
        // "Калитка" was already a favourite; the toggled "Подъезд 1" must now appear in the list
        // ahead of it.
        waitUntil { favourites() == listOf("Подъезд 1", "Калитка") }
    }

    @Test
    fun aDoorOpenedFromFavouritesAsksForAReviewOnceTheCountReachesTheThreshold() {
        waitUntil { gates().isNotEmpty() }
        // Four counted presses in earlier sessions; the server's threshold is five.
        getKoin().get<ConfigInteractor>(ConfigInteractor::class).setReviewCounter(4)
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.favorites
        fun favourites() = activity.findViewById<RecyclerView>(R.id.rvFavorites)
        waitUntil { favourites()?.findViewHolderForAdapterPosition(1) != null }

        favourites()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.flOpenDoor)!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The review sheet is looked up by its "REVIEW_BOTTOM" tag inside the top fragment's child
        // fragments.
        fun review() = navHost.childFragmentManager.fragments.last().childFragmentManager.findFragmentByTag("REVIEW_BOTTOM")
        // Five children in llStars means the sheet's star row is inflated and shown.
        waitUntil { (review()?.view?.findViewById<ViewGroup>(R.id.llStars))?.childCount == 5 }
        assertTrue(backend.passLog.any { it.type == "open_door" })
    }

    @Test
    fun theAdSheetOpensFromItsIconAndItsButtonOpensTheAdsPage() {
        // The icon's container must be shown before its image can take the tap.
        waitUntil { activity.findViewById<android.view.View>(R.id.flAdvIcon)?.isShown == true }

        activity.findViewById<android.view.View>(R.id.ivAdvIcon)!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        waitUntil { navHost.navController.currentDestination?.id == R.id.homeBottomSheet }
        fun button() = navHost.childFragmentManager.fragments.last().view?.findViewById<android.view.View>(R.id.button)
        waitUntil { button()?.isShown == true }
        button()!!.performClick()

        // The button opens the ad's page as an ACTION_VIEW intent carrying the ad's url.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/cameras", started.dataString)
    }

    @Test
    fun aScreenAdOpensTheLeaveOrderFormWhoseRequestReachesTheServer() {
        // The first ad is swapped for a screen ad of id 2 that points at the leave_order form and
        // preselects service 2; only its picture is taken over from the original.
        val ad = backend.advs.first()
        backend.advs[0] = BackendStub.Adv(2, "Шлагбаум во двор", "Въезд по номеру", "Оставить заявку", type = "screen",
            url = null, screen = "leave_order", picture = ad.picture, isRead = true, selectedServices = listOf(2))
        waitUntil { activity.findViewById<android.view.View>(R.id.flAdvIcon)?.isShown == true }
        // Home asks for the ad again when it comes back.
        controller.pause().stop().restart().start().resume()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fun view(id: Int) = navHost.childFragmentManager.fragments.last().view?.findViewById<android.view.View>(id)
        activity.findViewById<android.view.View>(R.id.ivAdvIcon)!!.performClick()
        // The open sheet follows the stored ad, which the answer to home's request replaces.
        waitUntil { (view(R.id.tvTitle) as? TextView)?.text == "Шлагбаум во двор" }
        view(R.id.button)!!.performClick()
        // Reaching R.id.alleRix is not enough on its own; the wait also needs the three service
        // chips in cgServices.
        waitUntil { navHost.navController.currentDestination?.id == R.id.alleRix && (view(R.id.cgServices) as? ViewGroup)?.childCount == 3 }
        // The privacy policy's words in the consent line open its page.
        fun links() = ((view(R.id.tvPrivacyLink) as TextView).text as? Spanned)?.let { it to it.getSpans(0, it.length, ClickableSpan::class.java) }
        waitUntil { links()?.second?.size == 2 }
        val (consent, spans) = links()!!
        // The span that starts first in the line is the privacy policy's, so clicking it must open
        // backend.policyUrl.
        spans.minBy { consent.getSpanStart(it) }.onClick(view(R.id.tvPrivacyLink)!!)
        val policyPage = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policyPage.action)
        assertEquals(backend.policyUrl, policyPage.dataString)

        (view(R.id.etName) as TextView).text = "Иван"
        waitUntil { view(R.id.btnApply)!!.isEnabled }
        view(R.id.btnApply)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { navHost.navController.currentDestination?.id == R.id.requestState }

        val lead = backend.leads.single()
        // single() also checks that exactly one lead was sent; entityId 2 is the id of the ad that
        // opened the form.
        assertEquals(listOf("79000000001", "Иван", "adv_bottom_sheet"), listOf(lead.phone, lead.name, lead.entityScreen))
        assertEquals(listOf(2), lead.services)
        assertEquals(2L, lead.entityId)
    }

    @Test
    fun withoutAConnectionHomeShowsABannerUntilItIsClosed() {
        waitUntil { gates().isNotEmpty() }
        // No banner view exists while the connection is up.
        assertEquals(null, activity.findViewById<android.view.View>(R.id.tvSnackTitle))
        // Clearing the active network only takes effect when home looks again, which the lifecycle
        // cycle below causes.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        controller.pause().stop().restart().start().resume()
        fun banner() = activity.findViewById<android.view.View>(R.id.tvSnackTitle)
        waitUntil { banner()?.isShown == true }
        // Once closed, it is not shown again.
        activity.findViewById<android.view.View>(R.id.tvSnackButton)!!.performClick()
        // Closing removes the banner's view rather than hiding it, so the check is for null.
        waitUntil { banner() == null }
        controller.pause().stop().restart().start().resume()
        // A second of looper time lets delayed posts run, so a banner that would come back would
        // be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, banner())
    }

    @Test
    fun aGrantedNotificationPermissionIsStored() {
        // The activity asks for the permission by itself after start; the test waits for that
        // request.
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission

        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The result is delivered by calling onRequestPermissionsResult directly with the
        // request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { getKoin().get<UserPrefsSource>(UserPrefsSource::class).isNotificationPermissionRequested }
    }

    @Test
    fun aRefusedNotificationPermissionIsStoredAndNotAskedAgain() {
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { getKoin().get<UserPrefsSource>(UserPrefsSource::class).isNotificationPermissionRequested }
        // Home decides its prompts again a second after the answer; the question is not among them.
        val later = System.currentTimeMillis() + 2_000
        waitUntil { System.currentTimeMillis() > later }
        // An identity check: any new permission request would replace lastRequestedPermission with
        // a different object.
        assertTrue(shadowOf(activity).lastRequestedPermission === request)
    }
}
