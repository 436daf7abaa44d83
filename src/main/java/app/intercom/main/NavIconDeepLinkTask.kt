/*
 * Applies one of two kinds of values, chosen by variant. A theme mode restyles the root background
 * and swaps the four bottom bar icons. A deep link selects a bottom bar tab and navigates to that
 * tab's screen. invoke casts its untyped value to match the variant, so callers must pair variant
 * 0 with a theme value and any other variant with a DeepLink. Once a deep link is handled, the
 * view model's pending deep links are cleared.
 */
package app.intercom.main

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import ru.dalravel.intercom.R
import ru.dalravel.intercom.main.MainActivity
import app.calllog.CallPassLog
import app.calllog.DeepLink
import app.calllog.KeyPassLog
import app.calllog.ClipDataLog
import ru.dalravel.intercom.core.common.AppTheme as ThemeMode
import ru.dalravel.intercom.core.resources.setBackgroundTheme
import util.ScreenIds

class NavIconDeepLinkTask(
    private val activity: MainActivity,
    private val variant: Int,
) {

    // Variant 0 handles theme changes, any other variant handles deep links.
    suspend operator fun invoke(value: Any?) {
        when (variant) {
            // A null value passes this nullable cast and updateIcons then ignores it, while in the
            // else branch a null or non-DeepLink value fails the cast.
            0 -> updateIcons(value as ThemeMode?)
            else -> openDeepLink(value as DeepLink)
        }
    }

    suspend fun updateIcons(themeMode: ThemeMode?) {
        // A null theme leaves both the background and the icons unchanged.
        if (themeMode == null) return

        setBackgroundTheme(
            activity.resources,
            activity.binding.rootLayout,
            themeMode,
        )

        val bottomNav = activity.binding.bottomNavigation

        // Only the NEW_YEAR theme selects the _ng icons.
        val isNewYear =
            themeMode == ThemeMode.NEW_YEAR

        // findItem returns null when the menu has no item with that id, and the safe call then
        // skips that icon.
        bottomNav.menu.findItem(ScreenIds.home)?.setIcon(
            ContextCompat.getDrawable(
                bottomNav.context,
                if (isNewYear) R.drawable.ic_nav_home_ng
                else R.drawable.ic_nav_home,
            )
        )

        bottomNav.menu.findItem(ScreenIds.eventLog)?.setIcon(
            ContextCompat.getDrawable(
                bottomNav.context,
                if (isNewYear) R.drawable.ic_nav_event_log_ng
                else R.drawable.ic_nav_event_log,
            )
        )

        bottomNav.menu.findItem(ScreenIds.favorites)?.setIcon(
            ContextCompat.getDrawable(
                bottomNav.context,
                if (isNewYear) R.drawable.ic_nav_favorites_ng
                else R.drawable.ic_nav_favorites,
            )
        )

        bottomNav.menu.findItem(ScreenIds.profile)?.setIcon(
            ContextCompat.getDrawable(
                bottomNav.context,
                if (isNewYear) R.drawable.ic_nav_profile_ng
                else R.drawable.ic_nav_profile,
            )
        )
    }

    suspend fun openDeepLink(deepLink: DeepLink) {
        // The nav host fragment is looked up by R.id.nav_host on every call, and the cast fails if
        // another fragment occupies that container.
        val navController =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val bottomNav = activity.binding.bottomNavigation

        when (deepLink) {
            is CallPassLog -> {
                // This marks the event log tab as selected in the bar, and the navigate call in
                // openPassLog opens the journal with the call arguments.
                bottomNav.selectedItemId = ScreenIds.eventLog

                // Only the single-top flag of these options is passed on, because openPassLog
                // builds its own options from it.
                val navOptions = navOptions { launchSingleTop = true }

                openPassLog(
                    navController,
                    deepLink.addressId,
                    "call",
                    navOptions,
                )
            }

            is KeyPassLog -> {
                // This branch matches the call branch, except that it passes the event id under
                // the addressId argument, with type "key_pass".
                bottomNav.selectedItemId = ScreenIds.eventLog

                val navOptions = navOptions { launchSingleTop = true }

                openPassLog(
                    navController,
                    deepLink.eventId,
                    "key_pass",
                    navOptions,
                )
            }

            is ClipDataLog -> {
                bottomNav.selectedItemId = ScreenIds.profile

                // The profile screen receives the clip data under "deeplinkClipData"; no nav
                // options are given, so each link pushes a new profile entry.
                navController.navigate(
                    ScreenIds.profile,
                    bundleOf("deeplinkClipData" to deepLink.clipData),
                )
            }
        }

        // This runs after every branch and empties the whole pending list, not only the link just
        // handled.
        activity.viewModel.deepLinks.clear()
    }

    /**
     * The journal on the given events: a new journal replaces one already open, so it starts on
     * the type asked for.
     */
    private fun openPassLog(navController: NavController, addressId: String?, type: String, navOptions: NavOptions) {
        // popUpTo on the event log, inclusive, pops the existing journal entry and everything
        // above it before the new entry is pushed. For example, a call link followed by a key pass
        // link leaves one journal entry, with type "key_pass".
        navController.navigate(
            ScreenIds.eventLog,
            bundleOf("addressId" to addressId, "type" to type),
            NavOptions.Builder().setLaunchSingleTop(navOptions.shouldLaunchSingleTop())
                .setPopUpTo(ScreenIds.eventLog, true).build(),
        )
    }
}
