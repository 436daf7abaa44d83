/*
 * Builds a PassLogRemote from the scope's HttpClient and UserPrefsSource, returning a new concrete
 * PassLogRemote per invoke.
 */
package ru.dalravel.intercom

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.PassLogRemote

/**
 * Фактори для DI-класса сорца журнала проходов.
 */
internal class PassLogRemoteFactory : (Scope, ParametersHolder) -> PassLogRemote {
    override fun invoke(scope: Scope, it: ParametersHolder): PassLogRemote {
        val client = scope.get<HttpClient>()
        val source = scope.get<UserPrefsSource>()

        // Arguments are positional: client first, prefs source second, matching the constructor
        // order this call relies on.
        return PassLogRemote(client, source)
    }
}
