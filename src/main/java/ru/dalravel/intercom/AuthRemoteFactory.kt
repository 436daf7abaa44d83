package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.AuthRemote

/**
 * Remote for auth API.
 */
fun authRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = AuthRemote(
    client = scope.get<HttpClient>(),
)
