/*
 * Sends apartment and RFID key requests through the injected Ktor HttpClient and decodes each
 * reply with body() into the method's return type. Each suspend method builds one request the same
 * way: intercomWithVersionApi with version 2 and two path names, then json(), then an optional
 * body. No state is kept between calls beyond the client.
 */
package ru.dalravel.intercom.core.data.remote.source

import api.request.ChangeRfidNameRequest
import api.request.ChangeRfidNotificationStatusRequest
import api.responses.RfidKeysResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.contracts.ApartmentRemote
import ru.dalravel.intercom.core.data.remote.model.requests.DeleteApartmentRequest
import ru.dalravel.intercom.core.data.remote.model.responses.MiveNorResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class ApartmentRemoteImpl(
    private val client: HttpClient
) : ApartmentRemote {

    override suspend fun deleteApartment(
        request: DeleteApartmentRequest
    ): StatusResponse =
        client.post {
            method = HttpMethod.Post
            intercomWithVersionApi(2, "subscriber", "delete-apartment")
            json()
            setBody(request)
        }.body()

    override suspend fun requestMiveNor(apartmentId: Int): MiveNorResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "generate-door-code")
        json()
        // The id goes as a one-entry map keyed apartment_id rather than as a request class.
        setBody(mapOf("apartment_id" to apartmentId))
    }.body()

    /**
     * Takes the same body as requestMiveNor and differs only in endpoint and in returning a
     * StatusResponse.
     */
    override suspend fun revokeMiveNor(apartmentId: Int): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "delete-door-code")
        json()
        setBody(mapOf("apartment_id" to apartmentId))
    }.body()

    /**
     * A GET with no body, so no parameters are sent and all key settings come back in one
     * RfidKeysResponse.
     */
    override suspend fun getRfidKeys(): RfidKeysResponse = client.get {
        intercomWithVersionApi(2, "subscriber-rfid-key", "settings")
        json()
    }.body()

    override suspend fun setRfidKeyName(rfidId: Int, rfidName: String): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber-rfid-key", "set-name")
        json()
        setBody(ChangeRfidNameRequest(rfidId = rfidId, rfidName = rfidName))
    }.body()

    /**
     * Both RFID setters post a typed request object pairing the key id with the new name or
     * notification flag.
     */
    override suspend fun setRfidKeyNotifications(rfidId: Int, isEnabled: Boolean): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber-rfid-key", "set-notification")
        json()
        setBody(ChangeRfidNotificationStatusRequest(rfidId = rfidId, isEnabled = isEnabled))
    }.body()
}
