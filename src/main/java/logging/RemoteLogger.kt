package logging

import timber.log.Timber

/**
 * The remote log: a "TYPE|message" line goes to the planted TimberRemoteTree, which keeps it until
 * a send_logs push sends the logs.
 */
object RemoteLogger {
    fun log(message: String) = Timber.i(message)
}
