/*
 * Groups the gate-related HTTP calls on one shared Ktor HttpClient: GET requests list gates and
 * service codes, and POST requests with JSON bodies open a door or mark a gate as favorite. Each
 * call passes 2 and two path segments to AppHelpers.appendApiPath, then decodes the reply. Of
 * these, getGates and openDoor accept a null body.
 */
package app.apartment

import api.request.FavoriteGateRequest
import api.request.OpenGateData
import api.request.OpenGateRequest
import api.responses.AvailableGatesResponse
import api.responses.ServiceCodesResponse
import api.responses.StatusResponse
import app.utils.AppHelpers
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class GateApi(private val client: HttpClient) {
    suspend fun getGates(): AvailableGatesResponse? =
        client.get {
            AppHelpers.appendApiPath(this, 2, "subscriber", "gates")
            AppHelpers.setJsonContentType(this)
        }.body<AvailableGatesResponse?>()
    suspend fun getServiceCodes(): ServiceCodesResponse =
        client.get {
            AppHelpers.appendApiPath(this, 2, "subscriber", "service-codes")
        }.body<ServiceCodesResponse>()
    /**
     * gateId may be null and goes into OpenGateRequest unchanged, while screenId and callId are
     * nested inside OpenGateData.
     */
    suspend fun openDoor(gateId: Int?, screenId: Int, callId: String): StatusResponse? =
        client.post {
            AppHelpers.appendApiPath(this, 2, "gate", "open-door")
            AppHelpers.setJsonContentType(this)
            setBody(OpenGateRequest(
                gateId = gateId,
                data = OpenGateData(
                    screenId = screenId,
                    callId = callId))
        )
        }.body<StatusResponse?>()
    suspend fun setFavoriteGate(gateId: Int?, isFavorite: Boolean): StatusResponse =
        client.post {
            AppHelpers.appendApiPath(this, 2, "subscriber", "set-favorite-gate")
            AppHelpers.setJsonContentType(this)
            setBody(FavoriteGateRequest(
                gateId = gateId,
                favorite = isFavorite))
        }.body<StatusResponse>()
}
