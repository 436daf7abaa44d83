/*
 * Fetches the feature-flag list as the HttpClient-backed FeatureFlagsDataSource, sending the app
 * version as a query parameter and decoding the reply.
 */
package app.apartment

import api.responses.FeatureFlagsResponse
import app.datasource.FeatureFlagsDataSource
import app.utils.AppHelpers
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class FeatureFlagsApi(private val client: HttpClient) : FeatureFlagsDataSource {
    override suspend fun getFeatureFlags(appVersion: String): FeatureFlagsResponse =
        client.get {
            // Path built from version 2 plus two segments.
            AppHelpers.appendApiPath(this, 2, "feature-flags", "list")
            parameter("app_version", appVersion)
        }.body<FeatureFlagsResponse>()
}
