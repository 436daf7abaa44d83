package ru.dalravel.intercom

import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import timber.log.Timber

/**
 * Keeps each log line in the remote log, which a send_logs push sends to the server.
 */
class TimberRemoteTree(private val logInteractor: LogInteractor) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logInteractor.log(priority, tag, message)
    }
}
