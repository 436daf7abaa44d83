package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.GuestRemote

/**
 * Remote for guest API.
 */
fun guestRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = GuestRemote(
    client = scope.get<HttpClient>(),
    prefsSource = scope.get<UserPrefsSource>(),
)
