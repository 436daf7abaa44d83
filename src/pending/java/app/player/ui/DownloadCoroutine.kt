/*
 * Runs one of four suspendable jobs picked by kind: a delayed action, a check of an archive
 * download that emits an event, a lookup of a download id for the video player, and a database
 * lookup of a download by url or id. The fields target, value and extra mean something different
 * for each kind and are cast only when the job runs, so a mismatched constructor call fails then
 * with a ClassCastException. The video player job reuses the database job by building a kind 2
 * instance and running it on the repository's IO dispatcher.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import app.download.ArchiveViewModel
import app.download.DownloadFailed
import app.player.ui.DownloadNetworkMode
import app.data.DownloadRepository
import app.db.DownloadQuery
import app.dto.DownloadDto
import app.util.DbCalls
import com.vk.push.core.base.DelayedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.data.local.entity.DownloadEntity

class DownloadCoroutine private constructor(
    private val kind: Int,
    private val target: Any?,
    private val value: Long,
    private val extra: Any?
) {
    /**
     * Kind 3 has no branch of its own and reaches runDefault through the else case, where value is
     * the delay in milliseconds.
     */
    constructor(delayMillis: Long, action: DelayedAction) : this(3, null, delayMillis, action)

    /**
     * The caller supplies kind: 0 expects a VideoPlayerViewModel with a DownloadIdCallback in
     * extra, 1 an ArchiveViewModel with a nullable Int status in extra.
     */
    constructor(viewModel: ViewModel, value: Long, extra: Any?, kind: Int) : this(kind, viewModel, value, extra)

    constructor(url: String?, repository: DownloadRepository, downloadId: Long) : this(2, url, downloadId, repository)

    // kind selects which of the merged coroutine bodies runs
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> runStream()
        1 -> runArchive()
        2 -> runDatabase()
        else -> runDefault(scope)
    }

    private suspend fun runDefault(scope: CoroutineScope) {
        delay(value)
        // If the scope was cancelled during the delay this throws, so the action is never invoked
        // after cancellation.
        scope.coroutineContext.ensureActive()
        if (scope.isActive) {
            (extra as DelayedAction).b.invoke()
        }
    }

    private suspend fun runArchive() {
        val viewModel = target as ArchiveViewModel
        val events = viewModel.events
        val response = viewModel.downloadTracker.findDownload(value)
        // A found download is ignored unless its url matches the one the view model shows now.
        if (response != null && response.urlDescription == viewModel.currentUrl) {
            val status = extra as Int?
            if (status == null || status != 8) {
                if (status != null && status == 16) {
                    events.emit(DownloadFailed(response.isIntercomStream))
                }
            } else {
                events.emit(DownloadNetworkMode)
            }
        }
    }

    private suspend fun runStream() {
        val viewModel = target as VideoPlayerViewModel
        val repository = viewModel.downloadRepository as DownloadRepository
        // The inner job gets a null url, so the download is looked up by the id held in value.
        val result = withContext(repository.dispatchers.io) {
            DownloadCoroutine(null, repository, value).run(this)
        } as DownloadDto?
        if (result != null) {
            (extra as DownloadIdCallback).invoke(result.downloadId)
        }
    }

    private suspend fun runDatabase(): DownloadDto? {
        val dao = (extra as DownloadRepository).dao
        val url = target as String?
        // without a url the download is looked up by its id
        val entity: DownloadEntity? = if (url == null) {
            DbCalls.runQuery(dao.db, true, false, bp.o_2(value, 1)) as DownloadEntity?
        } else {
            DbCalls.runQuery(dao.db, true, false, DownloadQuery(url, 1)) as DownloadEntity?
        }
        return entity?.let {
            DownloadDto(it.urlDescription, it.downloadId, it.isIntercomStream)
        }
    }
}
