/*
 * Builds a GateInteractor from prefs, remote, dispatcher and DAO bindings, plus two other
 * interactors from the same scope. Those two types, LockGateInteractor and LogInteractor, are what
 * LockGateInteractorFactory and LogInteractorFactory in this package return. Resolving a
 * GateInteractor therefore also needs every binding those two depend on.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.GateDao
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.GateRemote
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class GateInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The nested interactor lookups resolve their own dependencies first, so any failure
        // deeper in that chain surfaces from this call.
        return GateInteractor(
            scope.get<UserPrefsSource>(),
            scope.get<GatePrefsSource>(),
            scope.get<GateRemote>(),
            scope.get<AppCoroutineDispatchers>(),
            scope.get<GateDao>(),
            scope.get<LockGateInteractor>(),
            scope.get<LogInteractor>()
        )
    }
}
