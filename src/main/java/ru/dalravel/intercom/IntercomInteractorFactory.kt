/*
 * Builds an IntercomInteractor from user prefs, the intercom remote, the schedule and gate DAOs, a
 * BuildingInteractor and the dispatchers. Looking up BuildingInteractor resolves its own eight
 * dependencies as well, so all of them must be registered for this factory to succeed.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.GateDao
import ru.dalravel.intercom.core.data.local.dao.ScheduleDao
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.IntercomRemote
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.IntercomInteractor

class IntercomInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return IntercomInteractor(
            scope.get<UserPrefsSource>(),
            scope.get<IntercomRemote>(),
            scope.get<ScheduleDao>(),
            scope.get<GateDao>(),
            scope.get<BuildingInteractor>(),
            scope.get<AppCoroutineDispatchers>()
        )
    }
}
