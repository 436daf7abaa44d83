/*
 * Builds a StreamInteractor from the stream remote and the dispatchers, both resolved from the
 * receiving Koin scope.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.interactors.StreamInteractor

internal fun Scope.streamInteractorFactory() = StreamInteractor(get<StreamRemote>(), get<AppCoroutineDispatchers>())
