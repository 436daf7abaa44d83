package ru.dalravel.intercom.feature.home.screens.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Coroutine started from [HomeViewModel.onOpenGateClick] after a gate failed to open.
 */
class HomeViewModelOpenGateRetryLambda(private val model: HomeViewModel, private val id: Int) {
    suspend operator fun invoke() {
        try {
            // If the coroutine is cancelled during this delay, the catch swallows it and the error
            // state is never cleared.
            delay(1000)
            // Clear the gate's error state after one second
            model._errorGateIds.update { it - id }
        } catch (e: Exception) {}
    }
}
