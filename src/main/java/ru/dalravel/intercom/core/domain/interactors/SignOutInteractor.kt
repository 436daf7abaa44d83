/*
 * Wipes local state on sign-out: it clears all database tables, resets the tutorial tips flag, and
 * clears the user, remote-config and support preferences, all on the IO dispatcher.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

class SignOutInteractor(
    private val database: IntercomDatabase,
    private val tutorialPrefs: TutorialPrefsSource,
    private val userPrefs: UserPrefsSource,
    private val configPrefs: RemoteConfigPrefsSource,
    private val supportPrefs: SupportPrefsSource,
    private val dispatchers: AppCoroutineDispatchers
) {

    suspend fun signOut() = withContext(dispatchers.io) {
        // Runs first, so if it throws, none of the preference stores below are reset.
        database.clearAllTables()

        // Tips are marked unviewed, so the tutorial shows again after the next sign-in.
        tutorialPrefs.setAllTipsViewed(false)

        userPrefs.clear()
        configPrefs.clear()
        supportPrefs.clear()
    }

}
