/*
 * Drives the prompts that MainActivity's home screen opens on a signed-in start through
 * Robolectric, against a BackendStub: the Samsung onboarding, the tips card and the tips pager,
 * and the trial offer. Each test starts the stub and signs in during setUp, optionally changes the
 * stub or the device before openHome builds the activity, and then waits on navigation
 * destinations and view visibility until the expected screen settles. tearDown stops Koin and the
 * stub, so each test starts from a fresh global Koin context and a fresh server.
 */
package ru.dalravel.intercom.feature.tutorial

import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The prompts home opens (tips, trial, Samsung onboarding), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomePromptsTest {

    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The stub is started before signInOnline because that helper takes the running stub; the
        // prefs write that follows happens before any test calls openHome, so the activity reads
        // it on its first start.
        backend = BackendStub().start()
        signInOnline(backend, "79000000001")
        // The notification permission was asked on an earlier start.
        getKoin().get<UserPrefsSource>(UserPrefsSource::class).isNotificationPermissionRequested = true
    }

    @After
    fun tearDown() {
        // Clears the global Koin context, which would otherwise outlive this test's application
        // and clash with the next test's start.
        stopKoin()
        backend.stop()
    }

    /**
     * Builds the activity through the full setup() lifecycle and keeps it in the activity field,
     * which the tests and their wait conditions read afterwards, so it must run before any of them
     * look up views.
     */
    private fun openHome(): NavHostFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }

    @Test
    fun onASamsungDeviceTheOnboardingOpensAndItsButtonStartsTheSettings() {
        // Set before openHome, so the activity already sees a Samsung manufacturer when home
        // decides which prompt to open.
        ShadowBuild.setManufacturer("samsung")
        val navHost = openHome()
        serveUntil { navHost.navController.currentDestination?.id == R.id.samsungOnboarding }
        serveUntil { activity.findViewById<View>(R.id.btnSettings)?.isShown == true }
        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        // nextStartedActivity takes the next intent the activity started, so this checks that the
        // button's first launch is the system Settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theTipsCardOpensTheTipsWhoseDotsFollowAndWhichOnceReadHideIt() {
        // The trial test keeps the stub's trials and reaches the trial screen, while this one
        // empties them first and then expects the tips card on home instead.
        backend.trials.clear()
        val navHost = openHome()
        // The Open button is only tapped once the whole card is on screen.
        serveUntil { activity.findViewById<View>(R.id.cardBanner)?.isShown == true }
        activity.findViewById<View>(R.id.btnBannerOpen)!!.performClick()
        serveUntil { navHost.navController.currentDestination?.id == R.id.tutorial }
        serveUntil { activity.findViewById<View>(R.id.btnNext)?.isShown == true }
        assertEquals("Перейти", activity.findViewById<TextView>(R.id.btnNext)!!.text.toString())
        // The dots mark the current tip and the tips already shown.
        fun dot(position: Int) = activity.findViewById<TabLayout>(R.id.tlDots)!!.getTabAt(position)!!.view.background
            .let { shadowOf(it).createdFromResId }
        // On the first tip only dot 0 carries the selected drawable; dot() compares drawable
        // resource ids through Robolectric's createdFromResId.
        assertEquals(R.drawable.ic_dot_selected, dot(0))
        // Two Next taps move from tip 0 to tip 2, so dot 2 becomes selected and dots 0 and 1
        // switch to the viewed drawable.
        repeat(2) { activity.findViewById<View>(R.id.btnNext)!!.performClick() }
        serveUntil { dot(2) == R.drawable.ic_dot_selected }
        assertEquals(listOf(R.drawable.ic_dot_viewed, R.drawable.ic_dot_viewed), listOf(dot(0), dot(1)))
        // A third tap on tip 2 leaves the tips and returns to home.
        activity.findViewById<View>(R.id.btnNext)!!.performClick()

        serveUntil { navHost.navController.currentDestination?.id == R.id.home }
        // Finishing the tips is stored in TutorialPrefsSource, and the card is hidden because of
        // that flag.
        assertEquals(false, getKoin().get<TutorialPrefsSource>(TutorialPrefsSource::class).hasNotViewedTips())
        // Home's one-time checks run a second after it opens, and leave the card hidden.
        serveUntil { activity.findViewById<View>(R.id.rvGates)?.isShown == true && activity.findViewById<View>(R.id.cardBanner)?.isShown == false }
    }

    @Test
    @Config(qualifiers = "ru")
    fun aTrialStartedFromItsOfferReachesTheServerAndTheBannerShowsIt() {
        val navHost = openHome()
        serveUntil { navHost.navController.currentDestination?.id == R.id.trial }
        serveUntil { activity.findViewById<View>(R.id.btnStart)?.isShown == true }
        assertEquals("14 дней бесплатно", activity.findViewById<TextView>(R.id.tvDescription)!!.text.toString())
        activity.findViewById<View>(R.id.btnStart)!!.performClick()

        // getValue throws when the stub holds no trial for the phone, so this condition relies on
        // the entry that the stub keeps from its start, which this test does not clear.
        serveUntil { backend.trials.getValue("79000000001").isActive }
        serveUntil { navHost.navController.currentDestination?.id == R.id.home }
        serveUntil { activity.findViewById<View>(R.id.clTrial)?.isShown == true }
        assertEquals("Пробный период: осталось 14 дней", activity.findViewById<TextView>(R.id.tvTrial)!!.text.toString())
    }

    @Test
    fun aClosedTrialOfferLeavesHomeAsHome() {
        val navHost = openHome()
        serveUntil { activity.findViewById<View>(R.id.btnClose)?.isShown == true }
        activity.findViewById<View>(R.id.btnClose)!!.performClick()

        // Home's one-time checks run a second after it opens again.
        val later = SystemClock.uptimeMillis() + 3_000
        // Waiting for 3 s of uptime covers the one-second delay with room to spare, so any late
        // navigation would have happened before the assertion.
        serveUntil { SystemClock.uptimeMillis() > later }
        assertEquals(R.id.home, navHost.navController.currentDestination?.id)
    }
}
