/*
 * Suspending remote fetch of feature flags, keyed by the app version string.
 */
package ru.dalravel.intercom.core.data.remote.contracts

import ru.dalravel.intercom.core.data.remote.model.responses.FeatureFlagsResponse

interface FeatureFlagsRemote {
    suspend fun getFeatureFlags(appVersion: String): FeatureFlagsResponse
}
