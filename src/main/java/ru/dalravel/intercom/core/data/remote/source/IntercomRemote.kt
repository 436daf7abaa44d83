/*
 * Reads the subscriber's SIP settings and switches do-not-disturb on the server, both on version-2
 * "subscriber" paths. The switch takes its body from the phone and device id in UserPrefsSource,
 * read when the request is built.
 */
package ru.dalravel.intercom.core.data.remote.source

import api.responses.SipSettingsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.SetDoNotDisturbRequest
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class IntercomRemote(
    private val client: HttpClient,
    private val prefsSource: UserPrefsSource,
) {

    /**
     * The nullable type lets body() give null for the settings, so callers must handle a missing
     * value as well as exceptions.
     */
    suspend fun getSipSetting(): SipSettingsResponse? = client.get {
        intercomWithVersionApi(2, "subscriber", "sip-settings")
        json()
    }.body()

    /**
     * Both endpoints take the same body; the path decides whether calls are muted.
     */
    suspend fun setDoNotDisturb(isEnabled: Boolean): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", if (isEnabled) "enable-do-not-disturb" else "disable-do-not-disturb")
        json()
        setBody(SetDoNotDisturbRequest(prefsSource.getPhoneNumber(), prefsSource.getDeviceId()))
    }.body()
}
