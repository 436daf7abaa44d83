/*
 * Wraps the pass-log HTTP endpoints around one shared Ktor client: listing pass types, paging log
 * entries with optional filters, loading a call image and deleting an entry. Each request builds
 * its URL with the passLogApi or intercomWithVersionApi helpers and calls json(). Three methods
 * decode the body into a response model, while getPassLog returns the raw HttpResponse for the
 * caller to read.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.passLogApi
import ru.dalravel.intercom.core.data.remote.model.requests.PassLogDeleteRequest
import ru.dalravel.intercom.core.data.remote.model.responses.PassImageResponse
import ru.dalravel.intercom.core.data.remote.model.responses.PassLogTypesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class PassLogRemote(
    private val client: HttpClient,
    private val prefs: UserPrefsSource,
) {

    /**
     * Formats only the calendar day, in Moscow time, so a Date at 22:00 UTC on the 1st is sent as
     * the 2nd.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("ru", "RU")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Moscow")
    }

    suspend fun getPassTypes(): PassLogTypesResponse = client.get {
        passLogApi("types")
        json()
    }.body()

    suspend fun getPassLog(
        page: Int,
        type: String,
        addressList: List<Int>? = null,
        dateList: List<Date>? = null,
    ): HttpResponse = client.get {
        passLogApi("index")
        json()
        parameter("page", page)
        parameter("type", type)
        // A null or empty list adds no parameter at all; ids [3, 5] become
        // building_ids[]=3&building_ids[]=5.
        if (!addressList.isNullOrEmpty()) {
            addressList.forEach {
                parameter("building_ids[]", it)
            }
        }
        if (!dateList.isNullOrEmpty()) {
            dateList.forEach {
                // Each date is repeated under the same "dates" key, which has no brackets, unlike
                // building_ids[].
                parameter("dates", sdf.format(it))
            }
        }
    }

    suspend fun getImage(callId: Int): PassImageResponse = client.get {
        intercomWithVersionApi(
            1,
            "subscriber",
            "call-image",
        )
        json()
        parameter("call_id", callId)
        // Phone and device id are read from prefs on every call, so the request always carries
        // their current values.
        parameter("phone", prefs.getPhoneNumber())
        parameter("device_code", prefs.getDeviceId())
    }.body()

    suspend fun removePassLog(
        id: String,
        type: String,
        fromEveryone: Boolean,
    ): StatusResponse = client.post {
        method = HttpMethod.Post
        // Only the endpoint depends on fromEveryone; both endpoints receive the same id and type
        // body.
        if (fromEveryone) {
            passLogApi("delete-for-all-users")
        } else {
            passLogApi("delete-for-user")
        }
        json()
        setBody(PassLogDeleteRequest(id, type))
    }.body()
}
