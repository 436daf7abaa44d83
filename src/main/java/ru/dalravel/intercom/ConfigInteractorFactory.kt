/*
 * Builds a ConfigInteractor by resolving each constructor argument inline from the Koin scope and
 * passing them by position.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.ConfigRemote
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor

class ConfigInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Kotlin evaluates these lookups left to right, so if a binding is missing, the first
        // missing one raises the exception.
        return ConfigInteractor(
            scope.get<UserPrefsSource>(),
            scope.get<ConfigRemote>(),
            scope.get<RemoteConfigPrefsSource>(),
            scope.get<UserPrefsSource>()
        )
    }
}
