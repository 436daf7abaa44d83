package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.Flow

/**
 * Hands every Boolean from the flow to BindListProgressCollector, which clears the list's loading
 * indicators.
 */
suspend fun Flow<Boolean>.bindListProgress(fragment: PassLogFragment) {
    collect(BindListProgressCollector(fragment))
}
