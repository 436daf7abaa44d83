/*
 * Assembles PushInteractorImpl from push preferences, the push remote, the dispatchers and the
 * user preference store, each resolved through Koin.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.PushPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.PushRemote
import ru.dalravel.intercom.core.push.interactors.PushInteractorImpl

/**
 * User preferences go last here, unlike the auth factory where they come first, because the order
 * follows this constructor.
 */
internal fun Scope.pushInteractorFactory() = PushInteractorImpl(
    get<PushPrefsSource>(),
    get<PushRemote>(),
    get<AppCoroutineDispatchers>(),
    get<UserPrefsSource>(),
)
