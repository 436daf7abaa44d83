package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.FeatureFlagsRemoteImpl

/**
 * Remote for getting feature flags.
 */
fun featureFlagsRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = FeatureFlagsRemoteImpl(
    client = scope.get<HttpClient>(),
)
