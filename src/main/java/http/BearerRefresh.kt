package http

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.auth.AuthScheme
import io.ktor.http.auth.HttpAuthHeader
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

/**
 * Sends the subscriber's token, read anew for each request, so a sign-in or sign-out applies at
 * once. A token the server refuses is not refreshed: ResponseCheck signs the subscriber out.
 */
internal class BearerRefresh(private val config: Scope) : AuthProvider {

    @Deprecated("Please use sendWithoutRequest function instead")
    override val sendWithoutRequest: Boolean = true

    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = true

    override fun isApplicable(auth: HttpAuthHeader): Boolean = auth.authScheme == AuthScheme.Bearer

    override suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader?) {
        val token = config.get<UserPrefsSource>().getToken()
        if (!token.isNullOrEmpty()) {
            request.headers[HttpHeaders.Authorization] = "Bearer $token"
        }
    }

    override suspend fun refreshToken(response: io.ktor.client.statement.HttpResponse): Boolean = false
}
