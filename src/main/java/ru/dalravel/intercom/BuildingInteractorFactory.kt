/*
 * Builds a BuildingInteractor for the Koin container: invoke resolves eight dependencies from the
 * given scope and passes them to the constructor by position. Each call creates a new instance,
 * and this class keeps nothing between calls.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.GateRemote
import ru.dalravel.intercom.core.data.remote.source.IntercomRemote
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor

class BuildingInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each lookup throws if its type has no binding in the scope, so construction is reached
        // only after all eight lookups succeed.
        val userPrefsSource = scope.get<UserPrefsSource>()
        val gatePrefsSource = scope.get<GatePrefsSource>()
        val database = scope.get<IntercomDatabase>()
        val streamRemote = scope.get<StreamRemote>()
        val intercomRemote = scope.get<IntercomRemote>()
        val gateRemote = scope.get<GateRemote>()
        val dispatchers = scope.get<AppCoroutineDispatchers>()
        val apiPrefsSource = scope.get<ApiPrefsSource>()

        // Arguments are positional, so their order here must match the BuildingInteractor
        // constructor's parameter order.
        return BuildingInteractor(
            userPrefsSource,
            gatePrefsSource,
            database,
            streamRemote,
            intercomRemote,
            gateRemote,
            dispatchers,
            apiPrefsSource
        )
    }
}
