package ru.dalravel.intercom.core.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/**
 * A client for the absolute URLs that the API hands out (stream keep-alive and stop links): no
 * base URL and no bearer token of the API.
 */
class ExternalKtorConfig {
    val client: HttpClient by lazy { HttpClient(OkHttp) }
}
