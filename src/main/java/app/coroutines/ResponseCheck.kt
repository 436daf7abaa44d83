package app.coroutines

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.koin.core.scope.Scope
import ru.dalravel.intercom.showUnauthorizedToast
import ru.dalravel.intercom.signOutIfLoggedIn

/**
 * Lets 2xx answers through. 401 means the token is no longer valid: the subscriber is signed out
 * and told so. Every other failure is thrown with the server's text.
 */
class ResponseCheck(private val config: Scope) : suspend (HttpResponse) -> Unit {

    override suspend fun invoke(response: HttpResponse) {
        val status = response.status
        if (status.value < 300) return
        if (status == HttpStatusCode.Unauthorized) {
            config.signOutIfLoggedIn(signOutMutex)
            withContext(Dispatchers.Main) { showUnauthorizedToast(config) }
        }
        throw ResponseException(response, response.bodyAsText())
    }

    companion object {
        private val signOutMutex = Mutex()
    }
}
