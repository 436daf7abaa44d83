/*
 * Fetches the feature flags for a given app version with one GET request through the injected Ktor
 * client and reads the reply body as a FeatureFlagsResponse.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ru.dalravel.intercom.core.data.remote.contracts.FeatureFlagsRemote
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.model.responses.FeatureFlagsResponse

class FeatureFlagsRemoteImpl(
    private val client: HttpClient,
) : FeatureFlagsRemote {
    override suspend fun getFeatureFlags(appVersion: String): FeatureFlagsResponse =
        client.get {
            intercomWithVersionApi(2, "feature-flags", "list")
            // The caller's version string is sent unchanged as the app_version query parameter.
            parameter("app_version", appVersion)
        }.body()
}
