/*
 * Checks what MainActivity does at start with no backend at all: the log-in screen shown when
 * there is no token, the notification channels it creates, the New Year theme read from feature
 * flags, and the welcome page. Each test builds the activity itself after setting any prefs it
 * needs, and idles the main looper before asserting; tearDown stops Koin so the next test's
 * application starts a fresh context.
 */
package ru.dalravel.intercom.main

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalravel.intercom.R
import kotlinx.coroutines.runBlocking
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.data.prefs.FeatureFlagsPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theAppStartsOnLogInWithNoToken() {
        // No sign-in happens before this build, so no token is stored.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.login, navHost.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnLogIn)?.visibility)
        assertEquals(View.GONE, activity.binding.bottomNavigation.visibility)
        // Channel ids are compared as a set, so order does not matter, but exactly these five must
        // exist, with none missing and none extra.
        val channels = activity.getSystemService(android.app.NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertEquals(
            setOf("emergency alarm notification channel", "intercom_missed_call", "call notification channel", "key pass notification channel", "default notification channel"),
            channels.toSet(),
        )
    }

    @Test
    fun theNewYearThemeGivesTheScreensItsPatternAndTheTabsTheirIcons() {
        // setAppTheme is a suspend call and is made before the activity is built, so the theme is
        // already stored when MainActivity starts.
        runBlocking { getKoin().get<FeatureFlagsPrefsSource>(FeatureFlagsPrefsSource::class).setAppTheme(AppTheme.NEW_YEAR) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The root background carries the theme's pattern at an alpha of 31 on the 0–255 scale.
        assertEquals(31, activity.binding.rootLayout.background?.alpha)
        val homeIcon = activity.binding.bottomNavigation.menu.findItem(R.id.home).icon!!
        assertEquals(R.drawable.ic_nav_home_ng, shadowOf(homeIcon).createdFromResId)
    }

    @Test
    fun theWelcomePageIsShownOnceAndGoesBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

        // The navigation is done directly with screenType newUserScreen, so the test does not
        // depend on a real first sign-in.
        navController.navigate(R.id.action_to_welcome, bundleOf("screenType" to "newUserScreen"))
        shadowOf(Looper.getMainLooper()).idle()

        // Opening the page is enough to store the flag that the welcome screen has been shown.
        assertEquals(true, getKoin().get<UserPrefsSource>(UserPrefsSource::class).isWelcomeScreenShown)
        val start = activity.findViewById<MaterialButton>(R.id.btnStart)!!
        assertEquals("Начать", start.text.toString())
        start.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The Start button pops the page and returns to login, where the activity began.
        assertEquals(R.id.login, navController.currentDestination?.id)
    }
}
