package ru.dalravel.intercom.feature.tutorial

import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.NavHostFragment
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
import org.robolectric.shadows.ShadowBuild
import ru.dalravel.intercom.R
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
        backend = BackendStub().start()
        signInOnline(backend, "79000000001")
        // The notification permission was asked on an earlier start.
        getKoin().get<UserPrefsSource>(UserPrefsSource::class).isNotificationPermissionRequested = true
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun openHome(): NavHostFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        serveUntil { activity.findViewById<View>(R.id.rvGates) != null }
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }

    @Test
    fun onASamsungDeviceTheOnboardingOpensAndItsButtonStartsTheSettings() {
        ShadowBuild.setManufacturer("samsung")
        val navHost = openHome()
        serveUntil { navHost.navController.currentDestination?.id == R.id.samsungOnboarding }
        serveUntil { activity.findViewById<View>(R.id.btnSettings)?.isShown == true }
        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
