/*
 * Builds SignOutInteractor from the database, four preference stores (tutorial, user, remote
 * config, support) and the dispatchers, all resolved from the calling Koin scope.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.SignOutInteractor

/**
 * Every get resolves when this function runs, so a missing definition makes this call throw rather
 * than failing earlier.
 */
internal fun Scope.signOutInteractorFactory() = SignOutInteractor(
    get<IntercomDatabase>(),
    get<TutorialPrefsSource>(),
    get<UserPrefsSource>(),
    get<RemoteConfigPrefsSource>(),
    get<SupportPrefsSource>(),
    get<AppCoroutineDispatchers>(),
)
