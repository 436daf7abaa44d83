/*
 * Posts a batch of stored log entities to the versioned remote-log endpoint as JSON and returns
 * the decoded status response. Each entity's stored message text is turned back into a structured
 * RemoteLogMessage where possible. Each entity then becomes a LogRequest with its tag, timestamp,
 * level and type. The whole list goes out in one request together with the caller's token.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity
import ru.dalravel.intercom.core.data.local.entity.RemoteLogMessage
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.LogRequest
import ru.dalravel.intercom.core.data.remote.model.requests.LogsRequest
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class LogRemote(private val client: HttpClient) {

    /**
     * An empty list still makes the request, sending an empty log array with the token.
     */
    suspend fun send(logsList: List<RemoteLogEntity>, sendLogsToken: String): StatusResponse {
        return client.post {
            method = HttpMethod.Post
            intercomWithVersionApi(2, "remote-log", "log")
            json()
            setBody(
                LogsRequest(
                    log = logsList.map { log ->
                        // Stored messages are usually serialized RemoteLogMessage; fall back to plain text
                        val message = try {
                            Json.decodeFromString<RemoteLogMessage>(log.message)
                        } catch (e: Exception) {
                            // Any exception here, not only a parse failure, wraps the raw text as
                            // the message, so one malformed entry does not abort the whole batch.
                            RemoteLogMessage(message = log.message)
                        }
                        LogRequest(
                            message = message,
                            tag = log.tag,
                            date = log.timestamp,
                            level = log.logLevel,
                            type = log.type,
                        )
                    },
                    token = sendLogsToken,
                )
            )
        }.body()
    }
}
