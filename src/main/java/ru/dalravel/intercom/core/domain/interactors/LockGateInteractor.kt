package ru.dalravel.intercom.core.domain.interactors

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalravel.intercom.core.data.local.dao.LockGateDao
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.model.LockGateStatusDto
import ru.dalravel.intercom.feature.gate_widget.broadcast.UpdateWidgetsBroadcastReceiver

/**
 * A door just opened can't be opened again until the server's lock timeout has passed.
 */
class LockGateInteractor(
    private val dao: LockGateDao,
    private val remoteConfigPrefs: RemoteConfigPrefsSource,
    private val context: Context,
    private val userPrefs: UserPrefsSource,
) {

    val lockGateStatusesFlow: Flow<List<LockGateStatusDto>> = dao.observeAll().map { gates ->
        gates.map { LockGateStatusDto(gateId = it.gateId, date = it.date) }
    }

    /**
     * date is when the door was opened, in milliseconds.
     */
    fun isGateLocked(date: Long): Boolean =
        System.currentTimeMillis() - date < TimeUnit.SECONDS.toMillis(remoteConfigPrefs.getLockGateTimeout().toLong())

    /** Whether the widget's gate was opened within the lock timeout. */
    suspend fun checkLockGateByWidgetId(widgetId: Int): Boolean =
        dao.getByGateId(userPrefs.getGateIdByWidgetId(widgetId))?.let { isGateLocked(it.date) } == true

    /** When the lock ends, the gate widgets redraw to offer the door again. */
    suspend fun addLockGate(gateId: Int) {
        dao.insert(LockGateEntity(gateId = gateId, date = System.currentTimeMillis()))
        Handler(Looper.getMainLooper()).postDelayed(
            { context.sendBroadcast(Intent(context, UpdateWidgetsBroadcastReceiver::class.java)) },
            TimeUnit.SECONDS.toMillis(remoteConfigPrefs.getLockGateTimeout().toLong()),
        )
    }
}
