package app.apartment

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import api.request.ReviewRequest
import api.request.StartTrialRequest
import api.responses.ConfigResponse
import responses.ReviewConfigResponse
import responses.StatusResponse
import app.utils.AppHelpers

class SettingsRepository(val api: HttpClient) {

    /**
     * The return type is nullable, so callers must handle a null config as well as exceptions
     * thrown by body() when decoding fails.
     */
    suspend fun getSubscriberConfig(): ConfigResponse? = api.get {
        AppHelpers.run {
            appendApiPath(2, "subscriber", "get-config")
            setJsonContentType()
        }
    }.body()

    /**
     * The return type is non-null, so a response that cannot be decoded surfaces as an exception,
     * not as null.
     */
    suspend fun getReviewConfig(): ReviewConfigResponse = api.get {
        AppHelpers.run {
            appendApiPath(2, "rating", "settings")
            setJsonContentType()
        }
    }.body()

    suspend fun startTrialPeriod(trialId: Int): StatusResponse? = api.post {
        method = HttpMethod.Post
        AppHelpers.run {
            appendApiPath(2, "trial-period", "start")
            setJsonContentType()
        }
        // trialId is sent in the JSON body, not as a query parameter.
        setBody(StartTrialRequest(trialId))
    }.body()

    suspend fun submitRating(request: ReviewRequest): StatusResponse = api.post {
        method = HttpMethod.Post
        AppHelpers.run {
            appendApiPath(2, "rating", "submit")
            setJsonContentType()
        }
        setBody(request)
    }.body()
}
