package com.vk.push.core.network.http

import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * A delegate that helps to override the behavior of openConnection when a network request is made.
 */
interface HttpOpenConnectionDelegate {

    /**
     * Returns null when the opened connection is not of the expected type, so callers must handle
     * null.
     */
    fun invoke(url: URL): HttpURLConnection?

    /**
     * The basic implementation of [HttpOpenConnectionDelegate] which just calls [URL.openConnection] and casts the result to [HttpURLConnection].
     */
    class Unsafe : HttpOpenConnectionDelegate {
        override fun invoke(url: URL): HttpURLConnection? {
            return url.openConnection() as? HttpURLConnection
        }
    }

    /**
     * The implementation of [HttpOpenConnectionDelegate] which just calls [URL.openConnection] and casts the result to [HttpsURLConnection].
     */
    class Https : HttpOpenConnectionDelegate {
        override fun invoke(url: URL): HttpURLConnection? {
            // Yields null for plain http URLs, since their connection is not an
            // HttpsURLConnection.
            return url.openConnection() as? HttpsURLConnection
        }
    }
}
