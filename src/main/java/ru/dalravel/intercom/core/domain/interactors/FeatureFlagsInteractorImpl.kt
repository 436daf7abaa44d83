/*
 * Keeps the app theme in local preferences and refreshes it from the remote feature-flag service.
 * Reads (flow and current value) go straight to prefs, while fetchFeatureFlags is the only path
 * here that writes a theme there.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.data.prefs.FeatureFlagsPrefsSource
import ru.dalravel.intercom.core.data.remote.contracts.FeatureFlagsRemote
import ru.dalravel.intercom.core.domain.contracts.FeatureFlagsInteractor

class FeatureFlagsInteractorImpl(
    private val remote: FeatureFlagsRemote,
    private val prefs: FeatureFlagsPrefsSource,
    private val dispatchers: AppCoroutineDispatchers
) : FeatureFlagsInteractor {

    /**
     * Returns the prefs flow as is, with no dispatcher switch or caching in this class.
     */
    override fun getAppThemeFlow(): Flow<AppTheme> = prefs.appThemeFlow

    override suspend fun getAppTheme(): AppTheme {
        return prefs.fetchCurrentAppTheme()
    }

    /**
     * Загружает флаги с сервера и сохраняет полученную тему приложения.
     * Исключения не перехватываются и передаются вызывающему коду.
     */
    override suspend fun fetchFeatureFlags() = withContext(dispatchers.io) {
        val response = remote.getFeatureFlags("2.3.3")
        // An unsuccessful response or a null appTheme leaves the stored theme unchanged.
        if (response.success) {
            response.appTheme?.let { themeString ->
                val theme = AppTheme.fromKey(themeString)
                // Runs on the io dispatcher, because the whole block is inside withContext.
                prefs.setAppTheme(theme)
            }
        }
    }
}
