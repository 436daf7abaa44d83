/*
 * Sends log entries to remote storage when the configuration's remote-logging flag is set. Each
 * log call builds a RemoteLogEntity from the current time, the tag, the priority name and the two
 * halves of a '|'-separated message. It then submits a task carrying that entity to a
 * single-thread executor stored on the shared config, so the work runs off the calling thread.
 */
package app.koin

import android.util.Log
import app.intercom.sync.Navigator
import app.logging.LogTree
import app.util.TextSplitter
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity

class RemoteLogTree(val config: Navigator) : LogTree() {

    override fun log(priority: Int, tag: String?, message: String) {
        // Disabled remote logging drops the entry.
        if (config.config.featRemoteLogging) {
            // Text on each side of '|' becomes the hash and the message body.
            val zipMsg = TextSplitter.before(message, "|", message)
            // A null tag is stored as an empty string.
            val tagService = if (tag == null) {
                ""
            } else tag
            // Whole seconds, truncated: 1999 ms gives 1.
            val unixTimestamp = TimeUnit.MILLISECONDS.toSeconds(Date().time)
            // Known Android priorities map to their names, and any other value keeps its number,
            // so 42 becomes "42".
            val priorityString = when (priority) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> priority.toString()
            }
            val logMessage = TextSplitter.after(message, "|")
            val remoteLogError = RemoteLogEntity(
                serverLogTime = unixTimestamp,
                hash = zipMsg,
                clientLogType = tagService,
                priority = priorityString,
                logMessage = logMessage,
            )
            try {
                // One executor is created lazily and kept on config, so tasks run one at a time in
                // submission order.
                synchronized(config) {
                    if (config.executor == null) {
                        config.executor = Executors.newSingleThreadExecutor()
                    }
                }
                val task = im.threads.ui.adapters.e_2(29, config, remoteLogError)
                val executor = config.executor
                if (executor != null) {
                    executor.submit(task)
                    return
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
