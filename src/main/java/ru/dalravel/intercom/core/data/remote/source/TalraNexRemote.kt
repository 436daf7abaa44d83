/*
 * Fetches the sales-office list with one GET to the version-2 intercom API and decodes the
 * response body into office response objects.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.model.responses.OfficeResponse

class TalraNexRemote(private val client: HttpClient) {

    suspend fun getAll(): List<OfficeResponse>? {
        return client.get {
            intercomWithVersionApi(2, "sales-offices", "index")
        }.body()
    }
}
