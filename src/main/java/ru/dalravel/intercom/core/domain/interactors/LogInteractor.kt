package ru.dalravel.intercom.core.domain.interactors

import android.util.Log
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.RemoteLogsDao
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

    companion object {
        private const val TAG = "LogInteractor"
    }
}
