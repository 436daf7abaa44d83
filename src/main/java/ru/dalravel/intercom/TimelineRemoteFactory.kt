package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.TimelineRemoteImpl

/**
 * Remote for timeline API.
 */
fun timelineRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = TimelineRemoteImpl(
    client = scope.get<HttpClient>(),
)
