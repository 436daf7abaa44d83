/*
 * Two calls on the shared client: a GET of the service list and a POST that sends a caller-built
 * AlleRixRequest as JSON. Each reply is decoded with body() into a non-nullable type.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.AlleRixRequest
import ru.dalravel.intercom.core.data.remote.model.responses.AlleRixServicesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

/**
 * Leave-order requests ("connect a service"): the services on offer and the request itself.
 */
class LeadRemote(private val client: HttpClient) {

    suspend fun getServices(): AlleRixServicesResponse = client.get {
        intercomWithVersionApi(2, "lead", "services")
        json()
    }.body()

    /**
     * The request is passed on as is, so building and checking its fields is up to the caller; the
     * reply only carries a status.
     */
    suspend fun sendRequest(request: AlleRixRequest): StatusResponse = client.post {
        intercomWithVersionApi(2, "lead", "create")
        json()
        setBody(request)
    }.body()
}
