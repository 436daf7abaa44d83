/*
 * Serves phone login and apartment linking, with one POST per method: intercomWithVersionApi with
 * version 2, json(), a single request object as the body, and body() to decode the reply. sendSms
 * and confirmSms form a pair for one phone; AuthInteractor stores the phone after sendSms succeeds
 * and reads it back for confirmSms. The other three calls link an apartment by QR token or
 * registration login, or fetch the QR token of one apartment.
 */
package ru.dalravel.intercom.core.data.remote.source

import api.request.SmsRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.ApartmentQrTokenRequest
import ru.dalravel.intercom.core.data.remote.model.requests.AuthRequest
import ru.dalravel.intercom.core.data.remote.model.requests.QRCodeRequest
import ru.dalravel.intercom.core.data.remote.model.requests.RegistrationAdditionalApartmentRequest
import ru.dalravel.intercom.core.data.remote.model.responses.QRCodeResponse
import ru.dalravel.intercom.core.data.remote.model.responses.SmsConfirmResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusWithMessageResponse

class AuthRemote(private val client: HttpClient) {

    suspend fun sendSms(phone: String, deviceCode: String?): StatusWithMessageResponse = client.post {
        intercomWithVersionApi(2, "auth", "send-sms")
        json()
        // deviceCode may be null and is placed in AuthRequest unchanged.
        setBody(AuthRequest(phone = phone, deviceCode = deviceCode))
    }.body()

    /**
     * deviceOS 1 is Android.
     */
    suspend fun confirmSms(phone: String, code: String, deviceCode: String?): SmsConfirmResponse = client.post {
        intercomWithVersionApi(2, "auth", "confirm-sms")
        json()
        // AuthInteractor passes the same phone and device id it gave sendSms, together with the
        // code the user typed.
        setBody(SmsRequest(phone = phone, code = code, deviceOS = 1, deviceCode = deviceCode))
    }.body()

    /** Adds the apartment of an owner's QR token to this subscriber. */
    suspend fun addApartmentByQrToken(token: String): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "add-apartment-by-qr")
        json()
        setBody(ApartmentQrTokenRequest(token))
    }.body()

    /** Adds the apartment of a registration login (from the management company) to this subscriber. */
    suspend fun registerAdditionalApartment(login: String): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "registration-additional-apartment")
        json()
        setBody(RegistrationAdditionalApartmentRequest(login))
    }.body()

    /**
     * Fetching the code is a POST, not a GET, with the apartment id sent in QRCodeRequest;
     * AuthInteractor returns only qrToken from the reply.
     */
    suspend fun getQrCode(apartmentId: Int): QRCodeResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "qr-code")
        json()
        setBody(QRCodeRequest(apartmentId))
    }.body()
}
