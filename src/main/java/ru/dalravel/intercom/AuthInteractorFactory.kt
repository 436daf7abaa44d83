/*
 * Constructs an AuthInteractor from three dependencies looked up in the Koin scope this extension
 * runs on.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.AuthRemote
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor

/**
 * Each get call throws if the scope holds no matching definition.
 */
internal fun Scope.authInteractorFactory() = AuthInteractor(
    get<UserPrefsSource>(),
    get<AuthRemote>(),
    get<AppCoroutineDispatchers>(),
)
