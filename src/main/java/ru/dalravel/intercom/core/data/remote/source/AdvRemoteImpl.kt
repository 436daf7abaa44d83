/*
 * Wraps the two advert endpoints on the shared HttpClient: a GET fetches the bottom-sheet advert
 * and a POST marks one advert read. Each request passes version 2 and its path segments to
 * intercomWithVersionApi, calls json(), and decodes the reply with body() into the declared
 * non-nullable type.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.remote.contracts.AdvRemote
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.ReadAdvRequest
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class AdvRemoteImpl(private val client: HttpClient) : AdvRemote {

    override suspend fun getAdvBottomSheet(): AdvBottomSheetResponse = client.get {
        intercomWithVersionApi(2, "adv", "bottom-sheet")
        json()
    }.body()

    /**
     * The id goes into the JSON body as ReadAdvRequest, not into the path or query.
     */
    override suspend fun setAdvIsRead(id: Long): StatusResponse = client.post {
        intercomWithVersionApi(2, "adv", "read")
        json()
        setBody(ReadAdvRequest(id))
    }.body()
}
