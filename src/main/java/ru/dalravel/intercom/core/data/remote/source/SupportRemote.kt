package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.responses.PolicyResponse
import ru.dalravel.intercom.core.data.remote.model.responses.SupportContactsResponse

class SupportRemote(private val client: HttpClient) {

    suspend fun getSupportContacts(): SupportContactsResponse = client.get {
        intercomWithVersionApi(2, "support", "contacts")
        json()
    }.body()

    /**
     * The pages of the privacy policy and the user agreement; no path for them stands in the tree,
     * this one is chosen.
     */
    suspend fun getPolicy(): PolicyResponse = client.get {
        intercomWithVersionApi(2, "support", "policy")
        json()
    }.body()
}
