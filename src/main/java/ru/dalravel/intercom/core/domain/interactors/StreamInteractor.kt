package ru.dalravel.intercom.core.domain.interactors

import app.dto.AxxonDto
import app.dto.StreamSourceDto
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.source.StreamRemote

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

    suspend fun keepAliveAxxon(axxonDto: AxxonDto?) = withContext(dispatchers.io) {
        axxonDto?.keepAliveUrl?.let { remote.callExternal(it) }
    }

    suspend fun stopAxxon(axxonDto: AxxonDto?) = withContext(dispatchers.io) {
        axxonDto?.let { remote.callExternal(it.stopUrl) }
    }
}
