package ru.dalravel.intercom

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.source.ApartmentRemoteImpl

/**
 * Remote for apartment API.
 */
fun apartmentRemoteFactory(scope: Scope, parametersHolder: ParametersHolder) = ApartmentRemoteImpl(
    client = scope.get<HttpClient>(),
)
