/*
 * Builds a LogInteractor from user prefs, the remote logs DAO, the log remote source and the
 * dispatchers. GateInteractorFactory and RemoteLoggerTreeFactory both request LogInteractor. If
 * any of these four bindings is missing, those two factories fail as well.
 */
package ru.dalravel.intercom

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.RemoteLogsDao
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.LogRemote
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

class LogInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val userPrefsSource = scope.get<UserPrefsSource>()
        val remoteLogsDao = scope.get<RemoteLogsDao>()
        val logRemote = scope.get<LogRemote>()
        val dispatchers = scope.get<AppCoroutineDispatchers>()

        return LogInteractor(
            userPrefsSource,
            remoteLogsDao,
            logRemote,
            dispatchers
        )
    }
}
