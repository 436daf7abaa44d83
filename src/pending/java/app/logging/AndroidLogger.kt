/*
 * Sends log calls at each level to android.util.Log under this logger's tag. Child loggers join
 * their tag to the parent's with a colon.
 */
package app.logging

import android.util.Log
import com.vk.push.common.Logger

/**
 * [Logger] impl for Android applications
 *
 * @property tag to be attached to log messages
 */
class AndroidLogger(private val tag: String?) : Logger {
    override fun info(message: String, e: Throwable?) {
        (Log.i(tag, message, e))
    }

    override fun error(message: String, e: Throwable?) {
        (Log.e(tag, message, e))
    }

    override fun debug(message: String, e: Throwable?) {
        (Log.d(tag, message, e))
    }

    override fun verbose(message: String, e: Throwable?) {
        Log.v(tag, message, e)
    }

    override fun warn(message: String, e: Throwable?) {
        Log.w(tag, message, e)
    }

    override fun createLogger(tag: String): Logger {
        val parentTag = this.tag
        // A parent "Push" and a child "Auth" give "Push:Auth". A null parent tag gives "Auth".
        return AndroidLogger(if (parentTag != null) "$parentTag:$tag" else tag)
    }
}
