package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.SupportRemote

/**
 * Remote for support API.
 */
fun supportRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = SupportRemote(
    client = scope.get<HttpClient>(),
)
