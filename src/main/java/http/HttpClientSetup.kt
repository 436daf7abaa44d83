/*
 * Configures a Ktor client from a Koin scope. Requests get a base URL from ApiPrefsSource,
 * BearerRefresh supplies bearer tokens, and ResponseCheck validates each response. Because the
 * class is a function type, an instance can be passed directly as the client's configuration
 * block.
 */
package http

import app.coroutines.ResponseCheck
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource

internal class HttpClientSetup(
    private val config: Scope,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(httpClientBuilder: HttpClientConfig<*>) {
        // The endpoint is read for every request, so a changed setting applies at once.
        httpClientBuilder.defaultRequest { url(config.get<ApiPrefsSource>().apiEndpoint) }
        // Unknown response keys are skipped, and with explicitNulls off, null properties are left
        // out when encoding.
        httpClientBuilder.install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; explicitNulls = false }) }
        httpClientBuilder.install(Auth) { providers.add(BearerRefresh(config)) }
        // Response validation: one validator
        httpClientBuilder.install(HttpCallValidator) {
            validateResponse(ResponseCheck(config))
        }
    }
}
