/*
 * Assembles the UserInteractor, the widest of these factories, from user and API preferences, the
 * database and download DAO, the dispatchers, four remotes and a GateInteractor. The
 * GateInteractor is itself fetched from the Koin scope, so its definition must resolve before this
 * constructor can run.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.DownloadDAO
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.AuthRemote
import ru.dalravel.intercom.core.data.remote.source.ConfigRemote
import ru.dalravel.intercom.core.data.remote.source.LeadRemote
import ru.dalravel.intercom.core.data.remote.source.StreamRemote
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor

/**
 * Ten positional arguments must match the constructor order exactly, and each get throws if its
 * type has no definition in scope.
 */
internal fun Scope.userInteractorFactory() =
    UserInteractor(
        get<UserPrefsSource>(),
        get<LeadRemote>(),
        get<IntercomDatabase>(),
        get<DownloadDAO>(),
        get<AppCoroutineDispatchers>(),
        get<StreamRemote>(),
        get<AuthRemote>(),
        get<GateInteractor>(),
        get<ConfigRemote>(),
        get<ApiPrefsSource>(),
    )
