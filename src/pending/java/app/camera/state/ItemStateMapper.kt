/*
 * Recomputes the open-door button status of gated items, either in a camera list (kind 0) or in a
 * home data state (any other kind). Each gated item is matched to its gate by id, and the gate's
 * lock state is read from the scope's gate-lock store. The loading and error id lists are checked
 * first, and each item is replaced by a copy that carries the new status.
 */
package app.camera.state

import androidx.lifecycle.ViewModel
import app.dto.CameraGate
import app.favorite.CameraListEntry
import app.favorite.FavoriteItem
import app.home.HomeDataState
import app.intercom.ui2.CameraStatus
import ui.home.GatesViewModel

/**
 * Sets the open-door button state of every camera that has a gate,
 * from the gate's lock state and the ids that are loading or failed.
 */
class ItemStateMapper(private val kind: Int, private val scope: ViewModel, private val gates: List<CameraGate>, private val loadingIds: List<Int>, private val errorIds: List<Int>, private val input: Any?) {
    suspend fun run(): Any? = when (kind) {
        0 -> mapCameras(input as Pair<List<CameraListEntry>?, Int?>?)
        else -> mapHome(input as HomeDataState?)
    }

    /**
     * A null input yields a pair of nulls; only FavoriteItem entries with a gate id change, and
     * the second value passes through untouched.
     */
    private fun mapCameras(input: Pair<List<CameraListEntry>?, Int?>?): Pair<List<CameraListEntry>?, Int?> {
        val list = input?.first?.map { item ->
            if (item is FavoriteItem) {
                val gateId = item.gateId
                if (gateId != null) {
                    val gate = gates.firstOrNull { it.id == gateId }
                    // A gate id with no matching gate counts as unlocked.
                    val locked = gate?.let { (scope as DownloadState).gateLocks.isGateLocked(it.gateKey) } ?: false
                    // Loading wins over error, and error wins over locked: a gate id of 5 that is
                    // in both lists gives LOADING.
                    val status = when {
                        loadingIds.contains(gateId) -> CameraStatus.LOADING
                        errorIds.contains(gateId)   -> CameraStatus.ERROR
                        locked                      -> CameraStatus.OPENED_AND_LOCKED
                        else                        -> CameraStatus.DEFAULT
                    }
                    item.copy(openDoorButtonState = status)
                } else item
            } else item
        }
        return Pair(list, input?.second)
    }

    private fun mapHome(input: HomeDataState?): HomeDataState? {
        // A null state gives null; otherwise every other field is copied unchanged into the new
        // state.
        val dataState = input ?: return null
        val updatedItems = dataState.items.map { item ->
            val gateId = item.gateId ?: return@map item
            val gate = gates.firstOrNull { it.id == gateId }
            // Unlike the camera path, this path reads the lock store from the scope as a
            // GatesViewModel.
            val locked = gate?.let { (scope as GatesViewModel).gateLocks.isGateLocked(it.gateKey) } ?: false
            val status = when {
                loadingIds.contains(gateId) -> CameraStatus.LOADING
                errorIds.contains(gateId)   -> CameraStatus.ERROR
                locked                      -> CameraStatus.OPENED_AND_LOCKED
                else                        -> CameraStatus.DEFAULT
            }
            item.copy(openDoorButtonState = status)
        }
        return HomeDataState(dataState.header, dataState.isLoading, updatedItems, dataState.isRefreshing, dataState.sections)
    }
}
