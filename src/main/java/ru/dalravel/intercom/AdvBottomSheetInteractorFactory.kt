/*
 * Builds an AdvBottomSheetInteractorImpl from the receiving Koin scope by resolving the database,
 * the bottom-sheet DAO and the ad remote contract.
 */
package ru.dalravel.intercom

import org.koin.core.scope.Scope

import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.AdvBottomSheetDao
import ru.dalravel.intercom.core.data.remote.contracts.AdvRemote
import ru.dalravel.intercom.core.domain.interactors.AdvBottomSheetInteractorImpl

/**
 * Arguments are positional, so their order must match the constructor's parameter order.
 */
internal fun Scope.advBottomSheetInteractorFactory() = AdvBottomSheetInteractorImpl(
    get<IntercomDatabase>(),
    get<AdvBottomSheetDao>(),
    get<AdvRemote>(),
)
