package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.ExternalKtorConfig
import ru.dalravel.intercom.core.data.remote.source.StreamRemote

/**
 * Remote for stream API.
 */
fun streamRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = StreamRemote(
    client = scope.get<HttpClient>(),
    prefsSource = scope.get<UserPrefsSource>(),
    externalKtorConfig = scope.get<ExternalKtorConfig>(),
)
