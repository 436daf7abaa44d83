/*
 * Refreshes buildings, only when authorized, while timeline event types load concurrently, and
 * reports progress through the given loading flow and the outcome through the view model's error
 * flag.
 */
package ru.dalravel.intercom.feature.home.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class RefreshAddressesCoroutine(
    private val loading: MutableStateFlow<Boolean>,
    private val model: HomeViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Started before the try so both refreshes overlap; await rethrows its failure into the
        // catch.
        val gateEventsJob = coroutineScope.async { model.refreshTimelineEventTypes() }
        var isSuccessful = false
        try {
            loading.value = true
            if (model.isAuthorized()) {
                model.buildingInteractor.refreshAll()
            }
            gateEventsJob.await()
            isSuccessful = true
        } catch (e: Exception) {
            // Failure is reported through _isError below
        } finally {
            // Any exception, including cancellation, leaves isSuccessful false and sets the error
            // flag.
            model._isError.update { !isSuccessful }
            loading.value = false
        }
    }
}
