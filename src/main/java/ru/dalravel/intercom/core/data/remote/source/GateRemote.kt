/*
 * Sends gate and subscriber requests to the intercom API through one shared Ktor HttpClient and
 * returns each response body decoded into a response model. Every method builds its request the
 * same way: intercomWithVersionApi with version 2 and two path parts, then json() for most calls,
 * and for POSTs a request model set as the body. The methods keep no state between calls, so they
 * can be called in any order.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.FavoriteGateRequest
import ru.dalravel.intercom.core.data.remote.model.requests.OpenGateRequest
import ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.ServiceCodesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class GateRemote(
    private val client: HttpClient,
) {
    /**
     * gateId sits at the top level of OpenGateRequest, while screenId and callId are nested in
     * OpenGateData; callId defaults to null when the caller has none.
     */
    suspend fun openDoor(gateId: Int?, screenId: Int, callId: String? = null): StatusResponse? {
        return client.post {
            intercomWithVersionApi(2, "gate", "open-door")
            json()
            setBody(
                OpenGateRequest(
                    gateId = gateId,
                    data = OpenGateRequest.OpenGateData(
                        screenId = screenId, callId = callId
                    )
                )
            )
        }.body()
    }

    suspend fun setFavorite(gateId: Int?, isFavorite: Boolean): StatusResponse {
        return client.post {
            intercomWithVersionApi(2, "subscriber", "set-favorite-gate")
            json()
            setBody(
                FavoriteGateRequest(
                    gateId = gateId,
                    isFavorite = isFavorite
                )
            )
        }.body()
    }

    suspend fun getAvailableGates(): AvailableGatesResponse? {
        return client.get {
            intercomWithVersionApi(2, "subscriber", "gates")
            json()
        }.body()
    }

    /**
     * Unlike the other three methods, this builder does not call json(); it only sets the
     * endpoint.
     */
    suspend fun getServiceCodes(): ServiceCodesResponse {
        return client.get {
            intercomWithVersionApi(2, "subscriber", "service-codes")
        }.body()
    }
}
