/*
 * Exposes the subscriber's muted-calls state from user prefs, switches do-not-disturb on the
 * server and then reloads building data, and maps a gate found by SIP login to its stream URL. The
 * class keeps no state of its own; the prefs, the gate DAO and the building interactor hold it.
 */
package ru.dalravel.intercom.core.domain.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.GateDao
import ru.dalravel.intercom.core.data.local.dao.ScheduleDao
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.IntercomRemote

/**
 * Intercom calls of the subscriber: do-not-disturb and the stream of the calling intercom.
 */
class IntercomInteractor(
    private val userPrefs: UserPrefsSource,
    private val remote: IntercomRemote,
    private val scheduleDao: ScheduleDao,
    private val gateDao: GateDao,
    private val buildingInteractor: BuildingInteractor,
    private val dispatchers: AppCoroutineDispatchers,
) {

    /**
     * Each read returns the prefs' own flow, so collectors see whatever the prefs publish.
     */
    val isCallsMuted: StateFlow<Boolean>
        get() = userPrefs.callsMutedFlow

    /**
     * The server's answer is read back with the gates, which carry the muted flag.
     */
    suspend fun setDoNotDisturb(isEnabled: Boolean) = withContext(dispatchers.io) {
        val response = remote.setDoNotDisturb(isEnabled)
        // A null isSuccess fails just like false, and the throw skips the refresh below.
        if (response.isSuccess != true) throw IllegalStateException("Do not disturb was not changed")
        buildingInteractor.refreshAll()
    }

    /**
     * A null login is looked up as the empty string; a missing gate or one without a stream emits
     * null.
     */
    fun observeStreamUrl(sipLogin: String?): Flow<String?> =
        gateDao.observe(sipLogin.orEmpty()).map { it?.streamUrl }
}
