/*
 * Wraps the scope's HttpClient in a new LogRemote, passed under the name client, and returns the
 * concrete LogRemote type rather than a supertype.
 */
package ru.dalravel.intercom

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.remote.source.LogRemote

/**
 * Фактори для DI-класса лог-сорса.
 */
internal class LogRemoteFactory : (Scope, ParametersHolder) -> LogRemote {
    override fun invoke(scope: Scope, it: ParametersHolder): LogRemote {
        val httpClient = scope.get<HttpClient>()
        return LogRemote(
            client = httpClient,
        )
    }
}
