/*
 * Serves the camera screens. The stream list and favourites go through intercomWithVersionApi,
 * while live, archive and archive-download requests go through streamApi, which also receives
 * isFlussonic. All of these use the injected client. Only callExternal uses the separate client
 * from ExternalKtorConfig, for absolute links taken from earlier replies.
 */
package ru.dalravel.intercom.core.data.remote.source

import api.responses.ArchiveStreamResponse
import api.responses.StreamLiveResponse
import ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStartRequest
import ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStatusRequest
import ru.dalravel.intercom.core.data.remote.model.responses.ArchiveDownloadStartResponse
import ru.dalravel.intercom.core.data.remote.model.responses.ArchiveDownloadStatusResponse
import ru.dalravel.intercom.core.data.remote.streamApi

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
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

    /**
     * Unlike the other calls here, the list decodes to a nullable type, so callers must handle
     * null.
     */
    suspend fun getAll(): AvailableStreamsResponse? = client.get {
        intercomWithVersionApi(2, "subscriber", "streams")
        json()
    }.body()

    suspend fun setFavorite(stream: String, isFavorite: Boolean): StatusResponse = client.post {
        intercomWithVersionApi(2, "subscriber", "set-favorite-stream")
        json()
        // The flag is sent as given, so the same call both adds and removes a favourite.
        setBody(FavoriteStreamRequest(stream = stream, isFavorite = isFavorite))
    }.body()

    /** The live stream of a camera's source, with the keep-alive an Axxon stream needs. */
    suspend fun getLive(source: String?, isFlussonic: Boolean): StreamLiveResponse = client.get {
        streamApi("live", isFlussonic)
        json()
        // Ktor's parameter() appends nothing when the value is null, so a null source sends the
        // request with no source query at all.
        parameter("source", source)
    }.body()

    /** The archive of a camera's source from startTime (Unix seconds). */
    suspend fun getArchive(source: String?, startTime: Long, isFlussonic: Boolean): ArchiveStreamResponse = client.get {
        streamApi("archive", isFlussonic)
        json()
        parameter("source", source)
        // The number is written as decimal text, so startTime = 3600 is sent as start_time=3600.
        parameter("start_time", startTime)
    }.body()

    /** Calls a keep-alive or stop link the stream API handed out. */
    suspend fun callExternal(url: String) {
        // The response is discarded, so only an exception from the client shows a failure. The URL
        // is used whole, without the main client's JSON setup.
        externalKtorConfig.client.get(url)
    }

    suspend fun startArchiveDownload(request: ArchiveDownloadStartRequest, isFlussonic: Boolean): ArchiveDownloadStartResponse =
        client.post {
            streamApi("archive-download-start", isFlussonic)
            json()
            // Both download calls post their request object as JSON and choose the endpoint
            // through streamApi with the isFlussonic flag.
            setBody(request)
        }.body()

    suspend fun getArchiveDownloadStatus(request: ArchiveDownloadStatusRequest, isFlussonic: Boolean): ArchiveDownloadStatusResponse =
        client.post {
            streamApi("archive-download-status", isFlussonic)
            json()
            setBody(request)
        }.body()
}
