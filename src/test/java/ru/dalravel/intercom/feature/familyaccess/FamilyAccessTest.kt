/*
 * Tests family access from the profile tab: inviting, removing and listing guests, QR codes,
 * adding and removing addresses, temporary codes and RFID key names, each checked against both the
 * screen and BackendStub's maps. setUp signs in, waits for home's gate list and switches the
 * bottom navigation to the profile tab. openFromAccessMenu opens the access dialog and taps one
 * row, and shown waits until a view is visible. page, pickFirstAddress and inviteBySms build on
 * each other to fill in the grant-access pager. Compose screens have no view ids, so composeNodes
 * lays out the first Compose root and flattens its semantics tree, and tapCompose, tapDescribed
 * and composeShows search that list.
 */
package ru.dalravel.intercom.feature.familyaccess

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.feature.familyaccess.add_address.scanqrcode.ScanQRCodeFragment
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * Family access from the profile's access menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyAccessTest {

    /**
     * The owner; the server's records give this subscriber apartments 101 and 201, and 101 reads
     * as "ул. Ленина, 1, кв. 12".
     */
    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = BackendStub().start()
        signInOnline(backend, phone)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The gate list appearing marks home as loaded before the tab switch.
        serveUntil { activity.findViewById<View>(R.id.rvGates) != null }
        activity.binding.bottomNavigation.selectedItemId = R.id.profile
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun <T : View> shown(id: Int): T {
        // isShown is true only when the view and all its ancestors are visible and attached.
        serveUntil { activity.findViewById<View>(id)?.isShown == true }
        // The result is cast to T without a check, so asking for the wrong view type throws a
        // ClassCastException at the caller.
        return activity.findViewById(id)!!
    }

    /** The access menu's row [rowId], tapped. */
    private fun openFromAccessMenu(rowId: Int) {
        shown<View>(R.id.tvAccessManagement).performClick()
        // The access menu opens as a dialog, and its rows can be inflated after the tap.
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(rowId) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(rowId)!!.performClick()
    }

    @Test
    fun removingAnInvitedGuestDropsItFromTheServerAndTheList() {
        openFromAccessMenu(R.id.tvInvitedUsers)
        val guests = shown<RecyclerView>(R.id.rvGuests)
        serveUntil { guests.findViewHolderForAdapterPosition(0) != null }
        val row = guests.findViewHolderForAdapterPosition(0)!!.itemView
        // The first guest of apartment 101, with the phone number formatted.
        assertEquals("+7 900 000-00-02", row.findViewById<TextView>(R.id.tvPhone)!!.text.toString())

        row.findViewById<View>(R.id.btnDelete)!!.performClick()
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        serveUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The server empties the guest list of apartment 101, and the screen then shows its empty
        // state.
        serveUntil { backend.guests.getValue(101).isEmpty() }
        serveUntil { activity.findViewById<View>(R.id.clEmpty)?.isShown == true }
    }

    /** The grant-access tab [index] (0: SMS, 1: QR), shown. */
    private fun page(index: Int): View {
        val pager = shown<ViewPager2>(R.id.viewPager)
        pager.currentItem = index
        // The first child of ViewPager2 is its inner RecyclerView, and each tab is a view holder
        // in it.
        val pages = pager.getChildAt(0) as RecyclerView
        // Setting currentItem does not lay the tab out at once, so the test waits until that tab's
        // address field is shown.
        serveUntil { pages.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<View>(R.id.etApartment)?.isShown == true }
        return pages.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Picks the first address of the page's address field, as its dropdown row does. */
    private fun pickFirstAddress(page: View) {
        val field = page.findViewById<AutoCompleteTextView>(R.id.etApartment)!!
        serveUntil { (field.adapter?.count ?: 0) > 0 }
        // getView builds the dropdown's first row, and clicking it runs that row's pick handler.
        field.adapter.getView(0, null, field.parent as ViewGroup).performClick()
    }

    /** The owner invites [guest] by SMS from the access menu, and the guest's code is entered on the verify screen. */
    private fun inviteBySms(guest: String) {
        openFromAccessMenu(R.id.tvAddUser)
        val sms = page(0)
        pickFirstAddress(sms)
        // The number is typed without its leading 7, so "79000000009" becomes "9000000009".
        sms.findViewById<EditText>(R.id.etPhoneNumber)!!.setText(guest.removePrefix("7"))
        val send = sms.findViewById<View>(R.id.btnContinue)!!
        serveUntil { send.isEnabled }
        send.performClick()
        // Waits until the server has issued the guest's code and the verify screen's code field is
        // shown.
        serveUntil { backend.smsCodeFor(guest) != null && activity.findViewById<View>(R.id.etCode)?.isShown == true }
        activity.findViewById<EditText>(R.id.etCode)!!.setText(backend.smsCodeFor(guest))
        // The invite is done once the guest is listed under apartment 101 on the server.
        serveUntil { backend.guests.getValue(101).contains(guest) }
    }

    @Test
    fun anSmsInviteAddsTheGuestOnTheServerAndInInvitedUsers() {
        inviteBySms("79000000009")

        serveUntil { activity.findViewById<View>(R.id.viewPager)?.isShown == true }
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
            .navigate(R.id.action_to_invited_users)
        val guests = shown<RecyclerView>(R.id.rvGuests)
        // The existing guest plus the new one, which sits at position 1.
        serveUntil { guests.adapter?.itemCount == 2 }
        serveUntil { guests.findViewHolderForAdapterPosition(1) != null }
        assertEquals("+7 900 000-00-09", guests.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvPhone)!!.text.toString())
    }

    @Test
    fun aGuestInvitedBySmsLogsInAndSeesTheSharedAddress() {
        inviteBySms("79000000009")

        // A second sign-in as the invited guest; a new MainActivity should title home with the
        // shared address.
        signInOnline(backend, "79000000009")
        val guest = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serveUntil { guest.findViewById<TextView>(R.id.toolbarTitle)?.text == "ул. Ленина, 1" }
    }

    @Test
    fun theQrTabShowsTheAddresssQrCode() {
        openFromAccessMenu(R.id.tvAddUser)
        val qr = page(1)
        pickFirstAddress(qr)
        val generate = qr.findViewById<View>(R.id.btnGenerateQrCode)!!
        serveUntil { generate.isEnabled }

        generate.performClick()

        val picture = shown<ImageView>(R.id.ivQRCode)
        val bitmap = (picture.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels row by row, with a stride of one width, for the QR
        // decoder.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // The decoded text is a token that the server maps to apartment 101.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals(101, backend.qrTokens[text])
    }

    @Test
    fun aScannedOwnersQrCodeAddsTheAddressToHome() {
        // The token is registered on the server before the scan, pointing at apartment 301.
        backend.qrTokens["owner-qr"] = 301
        openFromAccessMenu(R.id.tvAddAddress)
        shown<View>(R.id.scanner)
        // No camera is used: the scan result is passed straight to handleResult of the
        // ScanQRCodeFragment, which is the nav host's primary fragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

        (navHost.childFragmentManager.primaryNavigationFragment as ScanQRCodeFragment)
            .handleResult(Result("owner-qr", null, null, BarcodeFormat.QR_CODE))

        serveUntil { navHost.navController.currentDestination?.id == R.id.home }
        // Reads the first value the buildings flow emits, blocking the test thread until it
        // arrives.
        val addresses = runBlocking { getKoin().get<BuildingInteractor>(BuildingInteractor::class).buildingsFlow.first() }
        // Sorted, because the order of the flow is not what is under test; buildings without an
        // address are dropped.
        assertEquals(listOf("ул. Ленина, 1", "ул. Мира, 15", "ул. Садовая, 3"), addresses.mapNotNull { it.address }.sorted())
    }

    @Test
    fun aRegistrationLoginAddsTheAddress() {
        openFromAccessMenu(R.id.tvAddAddress)
        shown<View>(R.id.tvEnterLogin).performClick()

        shown<EditText>(R.id.etLogin).setText("uk-301")
        activity.findViewById<View>(R.id.btnRegister)!!.performClick()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        serveUntil { navHost.navController.currentDestination?.id == R.id.home }
        // A valid login adds apartment 301 to the two the subscriber already had.
        assertEquals(mutableListOf(101, 201, 301), backend.subscribers.getValue(phone).apartments)
    }

    @Test
    fun aWrongRegistrationLoginShowsTheServersText() {
        openFromAccessMenu(R.id.tvAddAddress)
        shown<View>(R.id.tvEnterLogin).performClick()

        shown<EditText>(R.id.etLogin).setText("uk-999")
        activity.findViewById<View>(R.id.btnRegister)!!.performClick()

        // The server's error text is shown as a toast, and the apartment list stays unchanged.
        serveUntil { ShadowToast.getTextOfLatestToast() == "Логин не найден" }
        assertEquals(mutableListOf(101, 201), backend.subscribers.getValue(phone).apartments)
    }

    /** The temporary-codes screen, opened from the access menu, once its first row shows the first address. */
    private fun openTemporaryCodes(): RecyclerView {
        openFromAccessMenu(R.id.tvTemporaryAccess)
        val codes = shown<RecyclerView>(R.id.rvTemporaryCodes)
        // Waits until row 0 has been filled with the first address.
        serveUntil { codes.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvAddress)?.text == "ул. Ленина, 1, кв. 12" }
        return codes
    }

    @Test
    fun aTemporaryCodeIsMadeShownAndShared() {
        val codes = openTemporaryCodes()

        codes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnGenerateCode)!!.performClick()

        serveUntil { backend.tempCodes[101] != null }
        // Each stored value is a pair; its first part is the code.
        val code = backend.tempCodes.getValue(101).first.toString()
        serveUntil { codes.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTimeCode)?.text == code }
        codes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnShareCode)!!.performClick()
        // Sharing starts a chooser, which wraps the share intent in EXTRA_INTENT.
        serveUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Временный код домофона по адресу ул. Ленина, 1, кв. 12: $code", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun pullingTheCodesDownShowsACodeTheServerChanged() {
        val codes = openTemporaryCodes()
        // The server's code changes to 4321, with the current epoch seconds as its second part.
        backend.tempCodes[101] = 4321 to System.currentTimeMillis() / 1000

        // The listener the pull gesture calls.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        // Reads SwipeRefreshLayout's private mListener by reflection; calling its onRefresh does
        // what the pull gesture would, with no touch events.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        serveUntil { codes.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTimeCode)?.text == "4321" }
        // The spinner must stop once the refresh has finished.
        serveUntil { !refresh.isRefreshing }
    }

    /** The Compose nodes under [root], laid out; empty while no Compose view is there. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(root: View): List<SemanticsNode> {
        // Lists the root and all its descendants, depth-first.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        // The first view that implements RootForTest is the Compose host; with none, the empty
        // list lets callers keep waiting.
        val composeRoot = views(root).filterIsInstance<RootForTest>().firstOrNull() ?: return emptyList()
        // Robolectric draws no frames, where Compose would lay out the lazy list's rows.
        composeRoot.measureAndLayoutForTest()
        return nodes(composeRoot.semanticsOwner.rootSemanticsNode)
    }

    /** Taps the first Compose button under [root] that reads or is described as [text], as a finger would. */
    private fun tapDescribed(root: View, text: String): Boolean {
        // Requires a click action and a content description that contains the text, so a partial
        // match counts.
        val button = composeNodes(root).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        } ?: return false
        // Gives false when the action is missing or reports not handled, so serveUntil can try
        // again.
        return button.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    /** Whether a Compose text under [root] reads [text]. */
    private fun composeShows(root: View, text: String): Boolean =
        composeNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** Taps the first Compose button under [root] that reads [text], as a finger would. */
    private fun tapCompose(root: View, text: String): Boolean {
        // Unlike tapDescribed, this matches the full text of the button exactly.
        val button = composeNodes(root).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        } ?: return false
        return button.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    @Test
    fun removingAnAddressDropsItFromTheServerAndHome() {
        openFromAccessMenu(R.id.tvRemoveAddress)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        serveUntil { navHost.navController.currentDestination?.id == R.id.removeAddress }

        // The same label is tapped twice: first the screen's button, then the button in the
        // confirmation dialog.
        serveUntil { tapCompose(activity.window.decorView, "Удалить") }
        serveUntil { ShadowDialog.getLatestDialog()?.let { tapCompose(it.window!!.decorView, "Удалить") } == true }

        // Apartment 101 leaves the server's list; afterwards only "ул. Мира, 15" remains in the
        // local buildings.
        serveUntil { 101 !in backend.subscribers.getValue(phone).apartments }
        serveUntil { navHost.navController.currentDestination?.id == R.id.requestState }
        val addresses = runBlocking { getKoin().get<BuildingInteractor>(BuildingInteractor::class).buildingsFlow.first() }
        assertEquals(listOf("ул. Мира, 15"), addresses.mapNotNull { it.address })
    }

    @Test
    fun aRenamedRfidKeyReadsBackAndTooLongANameIsRefused() {
        shown<View>(R.id.tvRfidKeys).performClick()
        serveUntil { composeShows(activity.window.decorView, "Ключ 1") }
        // The first key's rename button.
        serveUntil { tapDescribed(activity.window.decorView, "Название ключа") }
        serveUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.input)?.isShown == true }
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.input)!!
        val save = dialog.findViewById<View>(R.id.button)!!

        // Seven repeats give 28 characters, which the dialog refuses by disabling save and showing
        // tvError; "Ключ сына" has 9 characters and is accepted.
        input.setText("Ключ".repeat(7))
        serveUntil { !save.isEnabled && dialog.findViewById<View>(R.id.tvError)!!.isShown }

        input.setText("Ключ сына")
        serveUntil { save.isEnabled }
        save.performClick()
        // Key 7001 is renamed on the server.
        serveUntil { backend.rfidKeys.first { it.id == 7001 }.name == "Ключ сына" }

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        serveUntil { navHost.navController.currentDestination?.id == R.id.rfidKeys }
        // Going back and opening the screen again makes the list read the name back, not the
        // dialog's input.
        navHost.navController.navigateUp()
        shown<View>(R.id.tvRfidKeys).performClick()
        serveUntil { composeShows(activity.window.decorView, "Ключ сына") }
        val keys = runBlocking { getKoin().get<FamilyAccessInteractor>(FamilyAccessInteractor::class).rfidKeysFlow().first() }
        // Each key is paired with its apartment's name, in the order the flow emits them.
        assertEquals(listOf("Ключ сына" to "ул. Ленина, 1, кв. 12", "Брелок" to "ул. Мира, 15, кв. 7"), keys.map { it.rfidName to it.apartmentName })
    }
}
