/*
 * Covers phone and SMS-code log-in on MainActivity through Robolectric, with the API endpoint
 * pointed at a BackendStub instead of signing in ahead. setUp starts the stub, redirects the
 * endpoint and builds the activity, so every test begins on the log-in screen. waitUntil drives
 * the main looper while the app's requests reach the stub, and the tests then check navigation,
 * the stored phone and token, and what the stub received.
 */
package ru.dalravel.intercom.main

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import stubs.backend.BackendStub

/**
 * Log in as the subscriber does: phone, then the SMS code, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LogInTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        backend = BackendStub().start()
        // The endpoint is changed before the activity is built, so the app's first request already
        // goes to the stub.
        getKoin().get<ApiPrefsSource>(ApiPrefsSource::class).apiEndpoint = backend.url
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** Serves the main looper while the app talks to the stand-in. */
    private fun waitUntil(condition: () -> Boolean) {
        // The 30-second deadline is measured in wall-clock time, so a condition that never holds
        // fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // check throws an IllegalStateException with the message "timed out" once the deadline
            // has passed.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // Idling runs the main looper's queued tasks, and the short sleep leaves time for the
            // app's background network work to finish between checks.
            Thread.sleep(10)
        }
    }

    private fun enterPhone() {
        // Ten digits are typed without the country code; the stored phone is 79000000001, so the 7
        // is added before sending.
        activity.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("9000000001")
        activity.findViewById<android.view.View>(R.id.btnLogIn)!!.performClick()
        waitUntil { navController.currentDestination?.id == R.id.verify }
    }

    private fun enterCode(code: String) = activity.findViewById<EditText>(R.id.etCode)!!.setText(code)

    private fun token() = getKoin().get<UserPrefsSource>(UserPrefsSource::class).getToken()

    @Test
    fun phoneAndCodeFromTheStandInSignTheSubscriberIn() {
        enterPhone()
        assertEquals(phone, getKoin().get<UserPrefsSource>(UserPrefsSource::class).getPhoneNumber())

        enterCode(backend.smsCodeFor(phone)!!)
        waitUntil { token() != null }
        // Home opens, and on a first sign-in puts the welcome page over it.
        waitUntil { runCatching { navController.getBackStackEntry(R.id.home) }.isSuccess }

        assertFalse(token().isNullOrEmpty())
    }

    @Test
    fun aWrongCodeShowsItsErrorAndStays() {
        enterPhone()
        // Whatever code the stub issued, the other of the two values is chosen: 111111 unless that
        // is the real code, otherwise 222222.
        val wrongCode = if (backend.smsCodeFor(phone) == "111111") "222222" else "111111"

        enterCode(wrongCode)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The error dialog's message must contain the wrong-code text, and the screen must stay on
        // verify with no token stored.
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Неверный код"))
        assertEquals(R.id.verify, navController.currentDestination?.id)
        assertNull(token())
    }

    @Test
    fun aNumberNotStartingWithNineIsMarkedAndNotSent() {
        val input = activity.findViewById<EditText>(R.id.etPhoneNumber)!!
        input.setText("8000000001")
        activity.findViewById<android.view.View>(R.id.btnLogIn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The input is still formatted as 800 000-00-01, so the number is kept on screen and only
        // marked in the negative color.
        assertEquals("800 000-00-01", input.text.toString())
        assertEquals(activity.getColor(R.color.text_negative), input.currentTextColor)
        assertEquals(R.id.login, navController.currentDestination?.id)
        // The stub holds no SMS code for 78000000001, the number that would have been sent with
        // the 7 prefix.
        assertNull(backend.smsCodeFor("78000000001"))
    }

    @Test
    fun theSupportPhoneOnTheLogInScreenDials() {
        val support = activity.findViewById<ViewGroup>(R.id.cvSupport)!!
        // Only direct children of cvSupport are searched, for the TextView whose text is exactly
        // "Телефон"; the wait lets that row appear after the activity has been set up.
        fun phoneRow() = (0 until support.childCount).map { support.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == "Телефон" }
        waitUntil { phoneRow() != null }

        phoneRow()!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        // Tapping the row opens the dialer with ACTION_DIAL and a tel: URI rather than placing the
        // call.
        assertEquals("tel:88000000000", started.dataString)
    }
}
