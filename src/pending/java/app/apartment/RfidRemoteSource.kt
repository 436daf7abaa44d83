/*
 * Implements KeysApiProvider by sending RFID key requests through the supplied Ktor HttpClient:
 * two POST calls change a key's name or notification flag, and one GET reads key settings. Each
 * call builds its path with appendApiPath under subscriber-rfid-key, then reads the response body
 * as the declared response type.
 */
package app.apartment

import api.request.ChangeRfidNameRequest
import api.request.ChangeRfidNotificationStatusRequest
import api.responses.ChangeRfidNotificationStatusResponse
import api.responses.RfidKeysResponse
import api.responses.StatusResponse
import app.utils.appendApiPath
import app.utils.setJsonContentType
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod

/**
 * Each call suspends until the body is read, and any exception from the request or from body()
 * reaches the caller because nothing here catches it.
 */
class RfidRemoteSource(val service: HttpClient) : KeysApiProvider {

    override suspend fun setKeyName(keyId: Int, keyName: String): StatusResponse = service.post {
        method = HttpMethod.Post
        appendApiPath(2, "subscriber-rfid-key", "set-name")
        setJsonContentType()
        // keyId is sent in the request's rfidId field.
        setBody(ChangeRfidNameRequest(rfidId = keyId, name = keyName))
    }.body()

    override suspend fun setNotificationStatus(rfidId: Int, isOn: Boolean): ChangeRfidNotificationStatusResponse = service.post {
        method = HttpMethod.Post
        appendApiPath(2, "subscriber-rfid-key", "set-notification")
        setJsonContentType()
        setBody(ChangeRfidNotificationStatusRequest(rfidId = rfidId, status = isOn))
    }.body()

    override suspend fun getRfidKeys(): RfidKeysResponse = service.get {
        appendApiPath(2, "subscriber-rfid-key", "settings")
        setJsonContentType()
    }.body()
}
