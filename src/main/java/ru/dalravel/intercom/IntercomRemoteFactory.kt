package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.IntercomRemote

/**
 * Remote for intercom API.
 */
fun intercomRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = IntercomRemote(
    client = scope.get<HttpClient>(),
    prefsSource = scope.get<UserPrefsSource>(),
)
