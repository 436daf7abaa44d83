/*
 * Opens one gate for a home-screen click while keeping the view model's loading and error gate-id
 * collections in step with the attempt. On success it shows a message, confetti only under the New
 * Year theme, and a review prompt. On failure it marks the gate as errored, starts a retry in the
 * given scope and sends the gate's emergency code.
 */
package ru.dalravel.intercom.feature.home.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.common.AppTheme
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.feature.home.model.HomeEvent

internal class OpenGateClickCoroutine(private val gateId: Int?, private val model: HomeViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // A null gate id returns before any state is touched.
        val id = gateId ?: return
        try {
            try {
                model._loadingGateIds.update { it + id }
                model.gateInteractor.openDoor(id, GateInteractor.Screen.Home)
                delay(500L)
                model._eventShowMessage.send("door_opened")
                if (model.featureFlagsInteractor.getAppTheme() == AppTheme.NEW_YEAR) {
                    model._events.send(HomeEvent.ShowConfetti)
                }
                model._eventShowReview.emit(15)
            } catch (e: Exception) {
                model._errorGateIds.update { it + id }
                // Launched separately, so the emergency code is sent without waiting for the
                // retry.
                coroutineScope.launch { HomeViewModelOpenGateRetryLambda(model, id)() }
                model._eventShowEmergencyCode.send(model.gateInteractor.getEmergencyCodeWithAddress(id))
            }
        } finally {
            // Runs after success or failure and removes every matching id.
            model._loadingGateIds.update { it.filter { loadingId -> loadingId != id } }
        }
    }
}
