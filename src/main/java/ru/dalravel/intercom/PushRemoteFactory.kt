package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.PushRemote

/**
 * Remote for push API.
 */
fun pushRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = PushRemote(
    client = scope.get<HttpClient>(),
)
