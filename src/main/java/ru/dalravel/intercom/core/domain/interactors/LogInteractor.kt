package ru.dalravel.intercom.core.domain.interactors

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.RemoteLogsDao
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.LogRemote

/**
 * Usage events of the screens (button ids with their parameters) and the remote log.
 */
class LogInteractor(
    private val userPrefs: UserPrefsSource,
    private val dao: RemoteLogsDao,
    private val remote: LogRemote,
    private val dispatchers: AppCoroutineDispatchers,
) {

    fun reportEvent(buttonId: Int, params: Map<String, Any?>? = null) {
        Log.i(TAG, "event $buttonId ${params.orEmpty()}")
    }

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /**
     * A "TYPE|message" line is kept while the server's config turns remote logging on; the text
     * before '|' is its type.
     */
    fun log(priority: Int, tag: String?, message: String) {
        if (!userPrefs.featRemoteLogging) return
        val entity = RemoteLogEntity(
            timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            message = message.substringAfter("|"),
            tag = tag ?: "",
            logLevel = when (priority) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> priority.toString()
            },
            type = message.substringBefore("|", message),
        )
        scope.launch { dao.insert(entity) }
    }

    /** Sends the kept logs with the token a send_logs push gave; the server's yes clears them. */
    suspend fun sendLogs(sendLogsToken: String): Boolean = withContext(dispatchers.io) {
        val sent = remote.send(dao.getAll(), sendLogsToken).isSuccess == true
        if (sent) dao.clear()
        sent
    }

    companion object {
        private const val TAG = "LogInteractor"
    }
}
