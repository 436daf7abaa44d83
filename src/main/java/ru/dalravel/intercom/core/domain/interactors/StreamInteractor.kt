package ru.dalravel.intercom.core.domain.interactors

import app.dto.AxxonDto
import app.dto.StreamSourceDto
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStartRequest
import ru.dalravel.intercom.core.data.remote.model.requests.ArchiveDownloadStatusRequest
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.model.StreamDownloadStatus

/**
 * Camera streams: live sources, archive and its download; its calls come with the video player.
 */
class StreamInteractor(
    private val remote: StreamRemote,
    private val dispatchers: AppCoroutineDispatchers,
) {

    /** The MPEG stream is preferred; an Axxon stream lives only while it is kept alive. */
    suspend fun getLiveStream(source: String?, isFlussonic: Boolean): StreamSourceDto = withContext(dispatchers.io) {
        val response = remote.getLive(source, isFlussonic)
        StreamSourceDto(
            streamUrl = response.streamUrlMpeg ?: response.streamUrl,
            axxonDto = response.stopUrl?.takeIf { !isFlussonic }?.let {
                AxxonDto((response.keepAliveSeconds ?: 60L) * 1000, response.keepAliveUrl, it)
            },
        )
    }

    suspend fun getArchiveStream(source: String?, startTime: Long, isFlussonic: Boolean): StreamSourceDto =
        withContext(dispatchers.io) {
            val response = remote.getArchive(source, startTime, isFlussonic)
            StreamSourceDto(
                streamUrl = response.streamUrl,
                axxonDto = response.stopUrl.takeIf { !isFlussonic && it.isNotEmpty() }?.let {
                    AxxonDto(response.keepAliveSeconds * 1000, response.keepAliveUrl, it)
                },
            )
        }

    /** Starts the server's export of the archive; the location names it for the status. */
    suspend fun startArchiveDownload(source: String?, isFlussonic: Boolean, startTime: Long, duration: Long): String =
        withContext(dispatchers.io) {
            remote.startArchiveDownload(
                ArchiveDownloadStartRequest(source, if (isFlussonic) "flussonic" else "axxon", startTime.toString(), duration.toString()),
                isFlussonic,
            ).location
        }

    /** The export's progress (0 to 100) and, once it is ready, the file's URL. */
    suspend fun getArchiveDownloadStatus(source: String?, isFlussonic: Boolean, location: String): StreamDownloadStatus =
        withContext(dispatchers.io) {
            val response = remote.getArchiveDownloadStatus(ArchiveDownloadStatusRequest(source, location), isFlussonic)
            StreamDownloadStatus(response.loading, response.url)
        }

    suspend fun keepAliveAxxon(axxonDto: AxxonDto?) = withContext(dispatchers.io) {
        axxonDto?.keepAliveUrl?.let { remote.callExternal(it) }
    }

    suspend fun stopAxxon(axxonDto: AxxonDto?) = withContext(dispatchers.io) {
        axxonDto?.let { remote.callExternal(it.stopUrl) }
    }
}
