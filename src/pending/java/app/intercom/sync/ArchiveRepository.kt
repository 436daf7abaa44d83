/*
 * Fetches an archive's download status and builds archive video URLs.
 */
package app.intercom.sync

import app.apartment.RemoteWriter
import app.core.AppCoroutineDispatchers
import app.dto.StreamDownloadStatus

class ArchiveRepository(
    private val archiveApi: RemoteWriter,
    private val settings: AppCoroutineDispatchers,
) {

    /**
     * Copies only the loading flag and the URL from the API response into the returned status.
     */
    suspend fun fetchArchive(id: String, entryUrl: String): StreamDownloadStatus {
        val response = archiveApi.getArchiveStatus(id, entryUrl)
        return StreamDownloadStatus(loading = response.loading, url = response.url)
    }

    companion object {
        fun buildArchiveUrl(cameraId: Long, archiveId: Int, url: String): String {
            // The file part is archive-<cameraId>-<archiveId>.mp4, so camera 7 and archive 3 give
            // archive-7-3.mp4.
            return "${vo.j_2.x0(url, "/")}/archive-$cameraId-$archiveId.mp4?${vo.j_2.t0(url, "?")}"
        }
    }
}
