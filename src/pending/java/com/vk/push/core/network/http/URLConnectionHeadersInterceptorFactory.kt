package com.vk.push.core.network.http

import java.net.HttpURLConnection

/**
 * Factory for creating [URLConnectionInterceptor] instances.
 */
internal object URLConnectionHeadersInterceptorFactory {

    /**
     * Creates a new instance of [URLConnectionInterceptor] with the specified [headers].
     */
    fun create(headers: Map<String, String>): URLConnectionInterceptor = object : URLConnectionInterceptor {
        override fun intercept(connection: HttpURLConnection, request: HttpRequest) {
            headers.onEach {
                // Each header replaces any value already set for the same key; the request
                // argument is not used.
                connection.setRequestProperty(it.key, it.value)
            }
        }
    }
}
