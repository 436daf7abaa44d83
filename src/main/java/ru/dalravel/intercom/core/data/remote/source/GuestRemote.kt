/*
 * Manages the subscriber's guests through four version-2 "guest" endpoints: one GET lists them,
 * and three POSTs invite, register and delete a guest. Each POST reads the subscriber's phone and
 * device id from UserPrefsSource while the request is built. The body therefore carries whatever
 * those prefs hold at that moment, placed beside the guest's phone and apartment id.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.RegisterGuestRequest
import ru.dalravel.intercom.core.data.remote.model.requests.SendGuestSmsRequest
import ru.dalravel.intercom.core.data.remote.model.responses.ApartmentsGuestsResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

/**
 * Family access: the guests invited to each apartment of the subscriber.
 */
class GuestRemote(
    private val client: HttpClient,
    private val prefsSource: UserPrefsSource,
) {

    suspend fun getGuests(): ApartmentsGuestsResponse = client.get {
        intercomWithVersionApi(2, "guest", "list")
        json()
    }.body()

    suspend fun sendGuestSms(guestPhone: String, apartmentId: Int): StatusResponse = client.post {
        intercomWithVersionApi(2, "guest", "send-sms")
        json()
        // SendGuestSmsRequest takes the subscriber's phone and device id first, then guestPhone
        // and apartmentId.
        setBody(SendGuestSmsRequest(prefsSource.getPhoneNumber(), prefsSource.getDeviceId(), guestPhone, apartmentId))
    }.body()

    suspend fun registerGuest(smsCode: Long, guestPhone: String, apartmentId: Int): StatusResponse = client.post {
        intercomWithVersionApi(2, "guest", "register")
        json()
        // smsCode travels as a Long, between the device id and the guest phone.
        setBody(RegisterGuestRequest(prefsSource.getPhoneNumber(), prefsSource.getDeviceId(), smsCode, guestPhone, apartmentId))
    }.body()

    suspend fun deleteGuest(apartmentId: Int, guestPhone: String): StatusResponse = client.post {
        intercomWithVersionApi(2, "guest", "delete")
        json()
        // deleteGuest reuses SendGuestSmsRequest as its body. Its parameters come as apartmentId
        // then guestPhone, the reverse of sendGuestSms, but the body is built in the same field
        // order.
        setBody(SendGuestSmsRequest(prefsSource.getPhoneNumber(), prefsSource.getDeviceId(), guestPhone, apartmentId))
    }.body()
}
