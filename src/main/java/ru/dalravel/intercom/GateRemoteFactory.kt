package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.GateRemote

/**
 * Remote for gate API.
 */
fun gateRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = GateRemote(
    client = scope.get<HttpClient>(),
)
