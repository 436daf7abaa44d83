/*
 * Builds a LockGateInteractor. It is the only factory here that asks the scope for an Android
 * Context, so the Koin container must have a Context binding available.
 */
package ru.dalravel.intercom

import android.content.Context
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.local.dao.LockGateDao
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor

class LockGateInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LockGateInteractor(
            scope.get<LockGateDao>(),
            scope.get<RemoteConfigPrefsSource>(),
            scope.get<Context>(),
            scope.get<UserPrefsSource>()
        )
    }

}
