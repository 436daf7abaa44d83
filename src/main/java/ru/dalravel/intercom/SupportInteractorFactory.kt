/*
 * Creates a SupportInteractor from the support contacts DAO, the support remote and the support
 * preference store found in Koin.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.local.dao.SupportContactsDao
import ru.dalravel.intercom.core.data.prefs.SupportPrefsSource
import ru.dalravel.intercom.core.data.remote.source.SupportRemote
import ru.dalravel.intercom.core.domain.interactors.SupportInteractor

/**
 * This constructor takes the DAO first, then the remote and the prefs.
 */
internal fun Scope.supportInteractorFactory() =
    SupportInteractor(get<SupportContactsDao>(), get<SupportRemote>(), get<SupportPrefsSource>())
