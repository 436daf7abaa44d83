package ru.dalravel.intercom.core.domain.contracts

import ru.dalravel.intercom.core.domain.model.DownloadDto

/**
 * What the video player and the archive download ask of the signed-in user; UserInteractor is it.
 */
interface PlayerUserInteractor {
    val token: String?

    /** The archive download saved under this description, if one was started. */
    suspend fun getDownload(urlDescription: String): DownloadDto?

    /** The archive download the download manager knows by this id. */
    suspend fun getDownload(downloadId: Long): DownloadDto?

    suspend fun addDownload(download: DownloadDto)
}
