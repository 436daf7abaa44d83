/*
 * Wires a PassLogInteractor from the pass-log remote, the event DAO and the dispatchers taken from
 * the Koin scope.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.EventDao
import ru.dalravel.intercom.core.data.remote.source.PassLogRemote
import ru.dalravel.intercom.core.domain.interactors.PassLogInteractor

/**
 * The remote comes first here, matching this constructor's order.
 */
internal fun Scope.passLogInteractorFactory() = PassLogInteractor(
    get<PassLogRemote>(),
    get<EventDao>(),
    get<AppCoroutineDispatchers>(),
)
