/*
 * Runs a door-open request as a suspend function of a coroutine scope, against one of two hosts: a
 * DownloadState given a favorite item, or a GatesViewModel given a gate id. Both paths add the id
 * to the host's openingGateIds, call repository.openDoor, wait 500 ms, then send an analytics
 * event, a seasonal event when the current theme is NEW_YEAR, and emit 15 on doorOpenedFlow. On an
 * exception the id joins failedGateIds, clearFailedGate is launched in the given scope, and the
 * reloaded gate is sent on gateUpdates. The finally block then removes the id from openingGateIds.
 */
package app.camera.state

import app.core.ThemeMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.favorite.FavoriteItem
import app.home.NewYearEffect
import ui.home.GatesViewModel
import app.intercom.sync.ConnectionCallback
import app.intercom.sync.ThemeRepositoryImpl

/**
 * kind picks the branch in invoke: 0 for the favorite and DownloadState pair, any other value for
 * the view-model pair, and target and host are cast back to those types there.
 */
class WidgetUpdateJob private constructor(
    private val kind: Int,
    private val target: Any?, // item or id
    private val host: Any // state or vm
) : suspend (CoroutineScope) -> Unit {

    constructor(item: FavoriteItem?, state: DownloadState) : this(0, item, state)

    constructor(gateId: Int?, viewModel: GatesViewModel) : this(1, gateId, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // A null item or null gateId returns before any state changes, so nothing is
                // marked as opening.
                val gateId = (target as FavoriteItem?)?.gateId ?: return
                val state = host as DownloadState
                val id = gateId.toInt()
                try {
                    // Mark the gate as opening while the request runs
                    var applied = false
                    // Compare-and-set retry: if another coroutine replaced the list between the
                    // read and the set, the loop rereads and rebuilds, so concurrent adds are
                    // kept. An id already present is appended again, e.g. [3] becomes [3, 3].
                    while (!applied) {
                        val cur = state.openingGateIds.value
                        val newList = buildList { addAll(cur); add(id) }
                        applied = state.openingGateIds.compareAndSet(cur, newList)
                    }
                    state.repository.openDoor(id, ConnectionCallback.Favorite)
                    delay(500L)
                    state.analyticsEvents.send("door_opened")
                    if ((state.themeRepository as ThemeRepositoryImpl).api.fetchCurrentAppTheme() == ThemeMode.NEW_YEAR) {
                        state.newYearEvents.send(NewYearEvent)
                    }
                    state.doorOpenedFlow.emit(15)
                } catch (e: Exception) {
                    // Mark the gate as failed and reload it
                    var failedApplied = false
                    while (!failedApplied) {
                        val cur = state.failedGateIds.value
                        failedApplied = state.failedGateIds.compareAndSet(cur, cur + id)
                    }
                    // Launched rather than awaited, so the reload below does not wait on
                    // clearFailedGate.
                    scope.launch { state.clearFailedGate(id) }
                    // If getGate throws, that exception leaves invoke once the finally block has
                    // run.
                    state.gateUpdates.send(state.repository.getGate(id))
                } finally {
                    var removed = false
                    while (!removed) {
                        val cur = state.openingGateIds.value
                        // The filter drops every copy of the id, so with [3, 3] one finishing job
                        // clears both marks.
                        val newList = buildList { addAll(cur.filter { it != id }) }
                        removed = state.openingGateIds.compareAndSet(cur, newList)
                    }
                }
            }
            else -> {
                // A null id returns early with no state change, as in the favorite branch.
                val id = target as Int? ?: return
                val vm = host as GatesViewModel
                try {
                    // Mark the gate as opening while the request runs
                    var applied = false
                    while (!applied) {
                        val cur = vm.openingGateIds.value
                        val newSet = buildList { addAll(cur); add(id) }
                        applied = vm.openingGateIds.compareAndSet(cur, newSet)
                    }
                    vm.repository.openDoor(id, ConnectionCallback.Home)
                    delay(500L)
                    vm.analyticsEvents.send("door_opened")
                    if ((vm.themeRepository as ThemeRepositoryImpl).api.fetchCurrentAppTheme() == ThemeMode.NEW_YEAR) {
                        vm.newYearEvents.send(NewYearEffect)
                    }
                    vm.doorOpenedFlow.emit(15)
                } catch (e: Exception) {
                    // Mark the gate as failed and reload it
                    var failedApplied = false
                    while (!failedApplied) {
                        val cur = vm.failedGateIds.value
                        failedApplied = vm.failedGateIds.compareAndSet(cur, cur + id)
                    }
                    scope.launch { vm.clearFailedGate(id) }
                    vm.gateUpdates.send(vm.repository.getGate(id))
                } finally {
                    var removed = false
                    while (!removed) {
                        val cur = vm.openingGateIds.value
                        val newSet = buildList { addAll(cur.filter { it != id }) }
                        removed = vm.openingGateIds.compareAndSet(cur, newSet)
                    }
                }
            }
        }
    }
}
