package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.ConfigRemote

/**
 * Remote for config API.
 */
fun configRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = ConfigRemote(
    client = scope.get<HttpClient>(),
)
