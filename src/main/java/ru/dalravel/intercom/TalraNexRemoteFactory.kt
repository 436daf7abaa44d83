package ru.dalravel.intercom

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.remote.source.TalraNexRemote

/**
 * Фактори для DI-класса источника данных TalraNex.
 */
internal class TalraNexRemoteFactory : (Scope, ParametersHolder) -> TalraNexRemote {
    /**
     * Needs an HttpClient registered in the scope, otherwise Koin throws before TalraNexRemote is
     * built.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TalraNexRemote {
        val client = scope.get<HttpClient>()

        return TalraNexRemote(client)
    }
}
