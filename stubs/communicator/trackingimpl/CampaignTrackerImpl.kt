// Stand-in for the campaign messaging SDK's tracker, which no registry here serves: a campaign
// notification's open goes, with its environment and time, to the app's API host (the backend
// stand-in records it) in place of the campaign platform's.
package trackingimpl

import environment.Environment
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.isSuccess
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import tracking.CampaignTracker

class CampaignTrackerImpl(private val client: HttpClient) : CampaignTracker {
    override suspend fun trackCampaign(environment: Environment, internalMessageId: String, timestamp: String) {
        val response: HttpResponse = client.post {
            url { encodedPath = "/campaign/track" }
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject {
                put("environment", environment.name.lowercase())
                put("internal_message_id", internalMessageId)
                put("timestamp", timestamp)
            }.toString())
        }
        check(response.status.isSuccess()) { "Campaign not tracked: ${response.status}" }
    }
}
