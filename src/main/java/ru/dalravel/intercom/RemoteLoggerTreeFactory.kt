/*
 * Builds a TimberRemoteTree around the scope's LogInteractor, so constructing the tree also
 * resolves every binding LogInteractor needs.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class RemoteLoggerTreeFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return TimberRemoteTree(
            scope.get<LogInteractor>()
        )
    }
}
