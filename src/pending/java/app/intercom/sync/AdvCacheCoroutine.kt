package app.intercom.sync

import f9.RoomHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.dao.FavoriteFlagUpdate

/**
 * Suspend block for the gate flag updates; [kind] selects which update runs:
 * 0 writes the flag to the local database, 1 sends it through the config repository
 * and then runs kind 0 without cancellation, 2 sends it remotely and stores it on success.
 */
class GateFlagUpdateTask(
    private val owner: Any,
    private val gateCode: Int,
    private val value: Boolean,
    private val kind: Int
) {

    /**
     * The owner type must match kind: 0 and 1 need GateSyncRepositoryImpl, any other kind needs
     * GateFlagRepositoryImpl, or the cast throws.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val bottomSheetDao = (owner as GateSyncRepositoryImpl).database
                RoomHelpers.performSuspending(
                    bottomSheetDao.db,
                    false,
                    true,
                    FavoriteFlagUpdate(gateCode, 0, value)
                )
            }
            1 -> {
                val repository = owner as GateSyncRepositoryImpl
                repository.configRepository.updateFlag(gateCode, value)
                // Once the config update has been sent, the local write still runs if the caller
                // is cancelled.
                withContext(NonCancellable) {
                    GateFlagUpdateTask(repository, gateCode, value, 0).invoke(this)
                }
            }
            else -> {
                val repository = owner as GateFlagRepositoryImpl
                val response = repository.remoteDataSource.updateFlag(gateCode, value)
                // An unsuccessful response leaves the local flag unchanged.
                if (response.success) {
                    RoomHelpers.performBlocking(
                        repository.dao.db,
                        false,
                        true,
                        FavoriteFlagUpdate(gateCode, 1, value)
                    )
                }
            }
        }
    }
}
