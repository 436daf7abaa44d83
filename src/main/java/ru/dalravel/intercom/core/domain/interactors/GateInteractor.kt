/*
 * Wraps gate operations for the UI and widgets. Opening a door goes through the remote source,
 * then records a lock in LockGateInteractor and an analytics event. Favorites are changed on the
 * server first and then mirrored in GateDao. Widget ids are mapped to gate ids through user prefs.
 * It also derives a five-digit emergency code per gate from the gate's intercom id and a 9:30
 * Moscow-time reference moment, chosen using the last service-code sync date that
 * updateServiceCodes stores in GatePrefsSource.
 */
package ru.dalravel.intercom.core.domain.interactors

import java.security.MessageDigest
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import ru.dalravel.intercom.core.common.AppCoroutineDispatchers
import ru.dalravel.intercom.core.data.local.dao.GateDao
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.prefs.GatePrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.source.GateRemote
import ru.dalravel.intercom.core.domain.model.EmergencyCodeWithAddressDto

class GateInteractor(
    private val userPrefs: UserPrefsSource,
    private val gatePrefs: GatePrefsSource,
    private val remote: GateRemote,
    private val dispatchers: AppCoroutineDispatchers,
    val gateDao: GateDao,
    private val lockGateInteractor: LockGateInteractor,
    private val logInteractor: LogInteractor,
) {

    /**
     * screenId is sent with the open-door request, and screenName goes into the event log.
     */
    enum class Screen(val screenId: Int, val screenName: String) {
        Home(1, "home"),
        Favorite(2, "favorite"),
        Player(3, "player"),
        Widget(4, "widget"),
        CallRinging(5, "call-ringing"),
        CallAccepted(6, "call-accepted");
    }

    companion object {
        const val SALT = "SALT_PLACEHOLDER"
        const val TYPE_HALLWAY = 1
        const val TYPE_WICKET = 2
        const val TYPE_BARRIER = 3
        const val TYPE_HALLWAY_EXTRA = 4
        const val TYPE_CONTROLLER = 5
        const val TYPE_READER = 6
    }

    /**
     * Taken straight from gateDao.observeAll with no mapping, so collectors receive GateEntity
     * rows as stored.
     */
    val gates: Flow<List<GateEntity>> = gateDao.observeAll()

    suspend fun openDoor(
        gateId: Int,
        screen: Screen,
        callId: String? = null,
    ): Unit = withContext(dispatchers.io) {
        try {
            val response = remote.openDoor(
                gateId = gateId,
                screenId = screen.screenId,
                callId = callId,
            )
            // A null response or one not marked successful counts as failure: no lock is added and
            // the event reports success=false.
            if (response?.isSuccess == true) {
                lockGateInteractor.addLockGate(gateId = gateId)
            }
            logInteractor.reportEvent(
                15,
                mapOf(
                    "from" to screen.screenName,
                    "success" to (response?.isSuccess == true)
                )
            )
        } catch (e: CancellationException) {
            // ignore
        } catch (e: Exception) {
            // Failures are reported under the same event id 15 with the exception message, then
            // rethrown so the caller still sees the error.
            logInteractor.reportEvent(
                15,
                mapOf(
                    "from" to screen.screenName,
                    "success" to false,
                    "error" to e.message
                ),
            )
            throw e
        }
    }

    suspend fun changeFavoriteStatus(gateId: Int, isFavorite: Boolean): Unit =
        withContext(dispatchers.io) {
            // The server call runs first; if it throws, the local favorite flag is left unchanged.
            remote.setFavorite(
                gateId = gateId,
                isFavorite = isFavorite,
            )
            // NonCancellable lets the local write finish even if the caller is cancelled after the
            // server accepted the change, so the DAO does not fall behind the server.
            withContext(NonCancellable) {
                gateDao.setFavoriteStatus(
                    gateId = gateId,
                    isFavorite = isFavorite,
                )
            }
        }

    suspend fun getGateId(sipLogin: String): Int? = withContext(dispatchers.io) {
        gateDao.getByLogin(sipLogin)?.gateId
    }

    fun bindWidgetIdToGateId(widgetId: Int, gateId: Int) =
        userPrefs.bindWidgetIdToGateId(widgetId, gateId)

    suspend fun getByWidgetId(widgetId: Int): GateEntity? = withContext(dispatchers.io) {
        val gateId = userPrefs.getGateIdByWidgetId(widgetId)
        gateDao.getByGateId(gateId)
    }

    fun unbindWidgetId(widgetId: Int) = userPrefs.unbindWidgetId(widgetId)

    /** Whether a subscriber is logged in, so a widget may open a gate. */
    fun isAuthorized(): Boolean = !userPrefs.getToken().isNullOrEmpty()

    suspend fun getEmergencyCodeWithAddressByIntercomLogin(login: String): EmergencyCodeWithAddressDto =
        withContext(dispatchers.io) {
            val gate = gateDao.getByLogin(login)
            if (gate == null)
                // An unknown intercom login yields a DTO with both fields null, whereas
                // getEmergencyCodeWithAddress always returns a non-null address string.
                return@withContext EmergencyCodeWithAddressDto(emergencyCode = null, address = null)
            getEmergencyCodeWithAddress(gateId = gate.gateId)
        }

    suspend fun getEmergencyCodeWithAddress(gateId: Int): EmergencyCodeWithAddressDto =
        withContext(dispatchers.io) {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))

            val serviceSyncDate = gatePrefs.getServiceCodeSyncDate()
            val currentTime = calendar.timeInMillis
            // currentTime was read before these setters, so it keeps the real instant while the
            // calendar moves to 9:30 of today in Moscow time.
            calendar.set(Calendar.HOUR_OF_DAY, 9)
            calendar.set(Calendar.MINUTE, 30)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // 9:30 of current day
            val lowerUpdateBound = calendar.timeInMillis

            val gateWithBuildings = gateDao.getGateWithBuildings(gateId)
            val intercomId = gateWithBuildings?.gate?.intercomId
            val emergencyCodeUpdateTimeSecondsUtc =
                gateWithBuildings?.gate?.emergencyCodeUpdateTime

            // 9:30 of the day of the emergency code update time
            val codeUpdateTimeMsk =
                emergencyCodeUpdateTimeSecondsUtc?.let {
                    // Reuses the calendar after lowerUpdateBound was read: moves it to the update
                    // instant, given in seconds, then snaps to 9:30 Moscow time on that date.
                    calendar.timeInMillis = TimeUnit.SECONDS.toMillis(it)
                    calendar.set(Calendar.HOUR_OF_DAY, 9)
                    calendar.set(Calendar.MINUTE, 30)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    calendar.timeInMillis
                }

            // Uses the first building that has an address, or an empty string if none does.
            val address =
                gateWithBuildings?.buildings?.firstOrNull {
                    it.address != null
                }?.address ?: ""
            val gateName = gateWithBuildings?.gate?.name ?: ""

            val code = if (codeUpdateTimeMsk != null && intercomId != null) {
                // Example: at 08:00 with the last sync yesterday at 20:00, the reference is
                // yesterday's 9:30. At 11:00 with a sync today at 10:00, it is 9:30 on the gate's
                // code update day. At 11:00 with the last sync yesterday, it is today's 9:30.
                val timeMillis =
                    if (serviceSyncDate >= lowerUpdateBound || currentTime < lowerUpdateBound) {
                        if (serviceSyncDate < lowerUpdateBound) {
                            lowerUpdateBound - TimeUnit.DAYS.toMillis(1)
                        } else {
                            codeUpdateTimeMsk
                        }
                    } else {
                        lowerUpdateBound
                    }
                generateEmergencyCode(
                    intercomId = intercomId,
                    TimeUnit.MILLISECONDS.toSeconds(timeMillis)
                )
            } else null

            // Address and gate name are joined by a space, so a gate with neither gives " " as the
            // address.
            EmergencyCodeWithAddressDto(code, "${address} $gateName")
        }

    /**
     * Hashes update time, intercom id and SALT with SHA-256, keeps only the decimal digits of the
     * hex form and takes the last five. Fewer than five digits are right-padded with '0', e.g.
     * "12" becomes "12000". A leading zero becomes '1', e.g. "07123" becomes "17123", so the code
     * never starts with zero.
     */
    private fun generateEmergencyCode(intercomId: Int, updateTime: Long): String {
        val input = "$updateTime${intercomId}$SALT"
        return MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }
            .filter { it.isDigit() }.takeLast(5)
            .padEnd(5, '0').take(5).let { code ->
                if (code.startsWith('0')) "1${code.drop(1)}" else code
            }
    }

    /**
     * Runs on the caller's dispatcher, unlike the other suspend methods here, which switch to
     * dispatchers.io.
     */
    suspend fun updateServiceCodes(): Boolean {
        val result = remote.getServiceCodes()
        // On failure the sync date is not touched, so emergency codes keep using the previous
        // reference moment.
        if (result.success != true)
            return false
        val gates = result.gates
        if (gates == null) {
            // A successful response without a gate list still counts as a sync and advances the
            // stored date.
            gatePrefs.updateServiceCodeSyncDate()
            return true
        }
        gates.forEach {
            gateDao.setDoorCodeUpdatedAt(it.gateId, it.doorCodeUpdatedAt)
        }
        gatePrefs.updateServiceCodeSyncDate()
        return true
    }
}
