/*
 * Builds a TimelineInteractor from the timeline remote, the timeline event DAO and the database,
 * all resolved through Koin.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.TimelineEventDao
import ru.dalravel.intercom.core.data.remote.contracts.TimelineRemote
import ru.dalravel.intercom.core.domain.interactors.TimelineInteractor

/**
 * The database is passed last, after the DAO.
 */
internal fun Scope.timelineInteractorFactory() =
    TimelineInteractor(get<TimelineRemote>(), get<TimelineEventDao>(), get<IntercomDatabase>())
