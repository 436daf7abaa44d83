/*
 * Stores or deletes one download record in the repository's prefs; an insert copies the DTO's
 * urlDescription, id and stream flag.
 */
package app.intercom.sync

import ru.dalravel.intercom.core.data.local.entity.DownloadEntity

// kind 0 stores the download, any other kind deletes it
class DownloadSaveCoroutine(private val kind: Int, private val repository: CameraApi, private val download: DownloadDto) {
    suspend fun run() {
        val prefs = repository.prefs
        if (kind == 0) {
            val entity = DownloadEntity(
                filePath = download.urlDescription,
                downloadId = download.downloadId,
                isIntercomStream = download.isIntercomStream,
            )
            prefs.insertDownload(entity)
        } else {
            // Matches on urlDescription, the value saved as filePath on insert.
            prefs.deleteDownload(download.urlDescription)
        }
    }
}
