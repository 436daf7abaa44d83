/*
 * Creates a LeadRemote around the HttpClient resolved from the Koin scope, returning the concrete
 * LeadRemote type and a new instance on each invoke.
 */
package ru.dalravel.intercom

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.remote.source.LeadRemote

/**
 * Фактори для DI-класса лид-сорца.
 */
internal class LeadRemoteFactory : (Scope, ParametersHolder) -> LeadRemote {
    override fun invoke(scope: Scope, it: ParametersHolder): LeadRemote {
        val client = scope.get<HttpClient>()

        return LeadRemote(client)
    }
}
