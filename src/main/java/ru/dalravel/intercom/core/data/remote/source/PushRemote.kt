/*
 * Posts the push-related calls of API version 2: the subscriber's full token set, a single token,
 * and a callback reporting what happened to a received push. Each call decodes the server's
 * StatusResponse.
 */
package ru.dalravel.intercom.core.data.remote.source

import api.request.UpdatePushTokensRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.RegisterPushCallbackRequest
import ru.dalravel.intercom.core.data.remote.model.requests.UpdatePushTokenRequest
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class PushRemote(private val client: HttpClient) {
    /**
     * All tokens go in one request, as UpdatePushTokensRequest holds them.
     */
    suspend fun updatePushTokens(request: UpdatePushTokensRequest): StatusResponse =
        client.post {
            intercomWithVersionApi(2, "subscriber", "update-push-tokens")
            json()
            setBody(request)
        }.body<StatusResponse>()
    /**
     * Reports the given event for the push with this pushId, passing both strings to the server as
     * they are.
     */
    suspend fun receivePush(pushId: String, event: String): StatusResponse =
        client.post {
            intercomWithVersionApi(2, "push-callback", "receive-push")
            json()
            setBody(RegisterPushCallbackRequest(pushId, event))
        }.body<StatusResponse>()
    /**
     * The token is sent as pushToken and tokenType as pushService. Unlike the two calls above, the
     * decoded answer may be null.
     */
    suspend fun updatePushToken(token: String, tokenType: String): StatusResponse? =
        client.post {
            intercomWithVersionApi(2, "subscriber", "update-push-token")
            json()
            setBody(UpdatePushTokenRequest(pushService = tokenType, pushToken = token))
        }.body<StatusResponse?>()
}
