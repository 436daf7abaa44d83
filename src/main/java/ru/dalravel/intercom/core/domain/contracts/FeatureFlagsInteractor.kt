/*
 * Contract for reading the app theme once or as a flow, and for fetching feature flags.
 */
package ru.dalravel.intercom.core.domain.contracts

import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.common.AppTheme

interface FeatureFlagsInteractor {

    suspend fun getAppTheme(): AppTheme

    fun getAppThemeFlow(): Flow<AppTheme>

    suspend fun fetchFeatureFlags()

}
