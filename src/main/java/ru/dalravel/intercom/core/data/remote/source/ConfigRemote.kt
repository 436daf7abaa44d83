/*
 * Wraps the subscriber, rating and trial-period endpoints of API version 2 on the injected
 * HttpClient. Each method builds its path with intercomWithVersionApi, applies json(), sets any
 * request body and decodes the answer into its declared response type. The methods keep no state
 * between calls and may be called in any order.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import api.request.DeviceInfoRequest
import api.responses.ConfigResponse
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.ReviewRequest
import ru.dalravel.intercom.core.data.remote.model.requests.StartTrialRequest
import ru.dalravel.intercom.core.data.remote.model.responses.LatestVersionResponse
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class ConfigRemote(private val client: HttpClient) {

    /**
     * The nullable return type lets the caller receive a null config instead of a decoded one, so
     * it must handle that case.
     */
    suspend fun getSubscriberConfig(): ConfigResponse? = client.get {
        intercomWithVersionApi(2, "subscriber", "get-config")
        json()
    }.body()

    suspend fun getReviewConfig(): ReviewConfigResponse = client.get {
        intercomWithVersionApi(2, "rating", "settings")
        json()
    }.body()

    suspend fun getLatestVersion(): LatestVersionResponse? = client.get {
        intercomWithVersionApi(2, "subscriber", "last-version")
        json()
    }.body()

    /**
     * The trial id travels wrapped in StartTrialRequest as the request body.
     */
    suspend fun startTrialPeriod(trialId: Int): StatusResponse? = client.post {
        method = HttpMethod.Post
        intercomWithVersionApi(2, "trial-period", "start")
        json()
        setBody(StartTrialRequest(trialId))
    }.body()

    /**
     * This is internal, unlike the calls above, so only code in this module can send device info
     * or submit ratings.
     */
    internal suspend fun sendDeviceInfo(request: DeviceInfoRequest): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "device-info")
        json()
        setBody(request)
    }.body()

    internal suspend fun submitRating(request: ReviewRequest): StatusResponse = client.post {
        method = HttpMethod.Post
        intercomWithVersionApi(2, "rating", "submit")
        json()
        setBody(request)
    }.body()
}
