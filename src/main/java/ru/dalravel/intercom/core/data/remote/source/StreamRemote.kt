package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.ExternalKtorConfig
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.model.requests.FavoriteStreamRequest
import ru.dalravel.intercom.core.data.remote.model.responses.AvailableStreamsResponse
import ru.dalravel.intercom.core.data.remote.model.responses.StatusResponse

class StreamRemote(
    private val client: HttpClient,
    private val prefsSource: UserPrefsSource,
    private val externalKtorConfig: ExternalKtorConfig,
) {

    suspend fun getAll(): AvailableStreamsResponse? = client.get {
        intercomWithVersionApi(2, "subscriber", "streams")
        json()
    }.body()

    suspend fun setFavorite(stream: String, isFavorite: Boolean): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "set-favorite-stream")
        json()
        setBody(FavoriteStreamRequest(stream = stream, isFavorite = isFavorite))
    }.body()
}
