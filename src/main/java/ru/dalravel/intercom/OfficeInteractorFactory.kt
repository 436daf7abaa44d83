/*
 * Builds an OfficeInteractor from just the TalraNexRemote source and the dispatchers. Unlike the
 * other interactor factories here, it takes no prefs, DAO or database.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.source.TalraNexRemote
import ru.dalravel.intercom.core.domain.interactors.OfficeInteractor

class OfficeInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return OfficeInteractor(
            scope.get<TalraNexRemote>(),
            scope.get<AppCoroutineDispatchers>()
        )
    }
}
