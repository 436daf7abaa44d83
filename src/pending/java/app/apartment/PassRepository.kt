/*
 * Fetches call images and pass-log types, and deletes pass-log entries, through the shared Ktor
 * client. Each request gets its path and JSON content type from AppHelpers. The call-image request
 * adds the phone number and device id stored in the user prefs. Deletion posts a JSON body to one
 * of two endpoints, chosen by a flag.
 */
package app.apartment

import app.core.MoscowTimeUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import java.text.SimpleDateFormat
import api.request.PassLogDeleteRequest
import responses.PassImageResponse
import responses.PassLogTypesResponse
import responses.StatusResponse
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import app.utils.AppHelpers

class PassRepository(
    val api: HttpClient,
    val prefs: UserPrefsSource
) {
    val dateFormat: SimpleDateFormat = MoscowTimeUtils.createMoscowFormat("yyyy-MM-dd")

    suspend fun getCallImage(callId: Int): PassImageResponse = api.get {
        AppHelpers.run {
            appendApiPath(1, "subscriber", "call-image")
            setJsonContentType()
        }
        parameter("call_id", callId)
        // Both values are read from prefs on each call, so a changed phone number or device id is
        // used from the next request on.
        parameter("phone", prefs.phoneNumber)
        parameter("device_code", prefs.deviceId)
    }.body()

    suspend fun getPassLogTypes(): PassLogTypesResponse = api.get {
        AppHelpers.run {
            appendApiPath(2, "pass-log", "types")
            setJsonContentType()
        }
    }.body()

    suspend fun deletePassLog(
        date: String,
        confirmationGroup: String,
        hasConfirmationGroup: Boolean
    ): StatusResponse {
        val response = api.post {
            method = HttpMethod.Post
            AppHelpers.run {
                // The flag selects deletion for all users or only for the current one
                if (hasConfirmationGroup) {
                    appendApiPath(2, "pass-log", "delete-for-all-users")
                } else {
                    appendApiPath(2, "pass-log", "delete-for-user")
                }
                setJsonContentType()
            }
            // The confirmation group goes into the body whatever the flag says; the flag only
            // picks the endpoint path.
            setBody(PassLogDeleteRequest(date, confirmationGroup))
        }
        return response.body()
    }
}
