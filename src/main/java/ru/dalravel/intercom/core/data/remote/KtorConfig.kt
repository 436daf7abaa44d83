/*
 * Ktor request-builder extensions that mark a body as JSON and set the request path to a versioned
 * API prefix, with the pass-log and stream helpers delegating to intercomWithVersionApi.
 */
package ru.dalravel.intercom.core.data.remote

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath

fun HttpRequestBuilder.json() {
    contentType(ContentType.Application.Json)
}

fun HttpRequestBuilder.passLogApi(path: String) {
    intercomWithVersionApi(apiVersion = 2, apiName = "pass-log", path = path)
}

fun HttpRequestBuilder.streamApi(path: String, isFlussonic: Boolean) {
    // isFlussonic picks the stream API name, and both choices use version 2.
    intercomWithVersionApi(apiVersion = 2, apiName = if (isFlussonic) "flussonic-stream" else "axxon-stream", path = path)
}

fun HttpRequestBuilder.intercomWithVersionApi(
    apiVersion: Int,
    apiName: String,
    path: String? = null
) {
    url {
        // The path is overwritten, not appended, so for example version 2, "pass-log" and path "x"
        // give "/v2/pass-log/x", and a null path gives "/v2/pass-log".
        encodedPath = "/v$apiVersion/$apiName" + if (path == null) "" else "/$path"
    }
}
