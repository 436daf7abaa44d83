package app.apartment

import api.request.RegisterPushCallbackRequest
import api.request.UpdatePushTokenRequest
import api.request.UpdatePushTokensRequest
import api.responses.StatusResponse
import app.utils.AppHelpers
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Every POST here sets the JSON content type and sends one request object as the body.
 */
class PushApi(private val client: HttpClient) {
    suspend fun updatePushTokens(request: UpdatePushTokensRequest): StatusResponse =
        client.post {
            AppHelpers.appendApiPath(this, 2, "subscriber", "update-push-tokens")
            AppHelpers.setJsonContentType(this)
            setBody(request)
        }.body<StatusResponse>()
    /**
     * The two plain strings are wrapped into RegisterPushCallbackRequest here, so callers never
     * build that request themselves.
     */
    suspend fun receivePush(pushId: String, event: String): StatusResponse =
        client.post {
            AppHelpers.appendApiPath(this, 2, "push-callback", "receive-push")
            AppHelpers.setJsonContentType(this)
            setBody(RegisterPushCallbackRequest(pushId, event))
        }.body<StatusResponse>()
    /**
     * Unlike updatePushTokens, the result is nullable, so callers must handle a missing status.
     */
    suspend fun updatePushToken(token: String, tokenType: String): StatusResponse? =
        client.post {
            AppHelpers.appendApiPath(this, 2, "subscriber", "update-push-token")
            AppHelpers.setJsonContentType(this)
            setBody(UpdatePushTokenRequest(token, tokenType))
        }.body<StatusResponse?>()
}
