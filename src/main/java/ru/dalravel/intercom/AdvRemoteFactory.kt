package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.AdvRemoteImpl

/**
 * Remote for adv API.
 */
fun advRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = AdvRemoteImpl(
    client = scope.get<HttpClient>(),
)
