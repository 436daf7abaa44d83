/*
 * Reads apartments from local storage and pushes apartment and SIP changes to the remote writer.
 * Both read paths, the observed flow and the one-shot list, go through toApartmentItems, which
 * joins building and apartment addresses and hides door codes older than a day. After each remote
 * write, syncDatabase calls clear() on the database's local data source on the background
 * dispatcher. It runs only once the remote call has returned, so a throwing remote call skips it.
 */
package app.intercom.sync

import app.apartment.FlagsWriter
import app.core.AppCoroutineDispatchers
import app.core.MoscowTimeUtils
import app.dao.BuildingHallwayReader
import app.dao.RelationLoader
import app.dto.ApartmentDto
import app.store.StoreModule
import app.voip.VoipApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ApartmentRepository(
    /** APIs */
    private val remote: FlagsWriter,
    private val voipApi: VoipApi,

    /** DAOs */
    private val doorCodeDao: BuildingHallwayReader,
    private val apartmentsDao: RelationLoader,

    /** Database */
    private val database: IntercomDatabase,

    /** Coroutine dispatchers */
    private val settings: AppCoroutineDispatchers,
) : StoreModule {

    suspend fun setDoorCode(apartmentId: Int, doorCode: Int?, doorCodeUpdatedAt: Long?) {
        // The DAO takes the apartment id last, so the argument order differs from this method's
        // parameters.
        doorCodeDao.setDoorCode(doorCode, doorCodeUpdatedAt, apartmentId)
    }

    fun observeApartments(): Flow<List<ApartmentDto>> {
        // Every emission from the DAO flow is converted again, so the 24-hour cutoff is recomputed
        // for each new list.
        return apartmentsDao.observeApartments().map { apartments ->
            toApartmentItems(apartments)
        }
    }

    suspend fun refreshApartment(id: Int, userId: String) {
        remote.fetchApartment(id, userId)
        syncDatabase()
    }

    suspend fun loadApartments(): List<ApartmentDto> {
        return toApartmentItems(doorCodeDao.findAllApartments())
    }

    suspend fun syncDatabase() {
        // The caller is suspended until clear() finishes on the background dispatcher.
        withContext(settings.background) {
            database.getLocalDataSource().clear()
        }
    }

    suspend fun updateSipSettings(
        id: Long, sipLogin: String, sipType: Int
    ) {
        remote.updateSip(id, sipLogin, sipType)
        syncDatabase()
    }

    companion object {
        fun toApartmentItems(apartments: List<ApartmentWithHallwayAndBuilding>): List<ApartmentDto> {
            // The cutoff is in epoch seconds, so doorCodeUpdatedAt is compared as seconds. For
            // example, 1,700,086,400,000 ms now minus 24 hours gives a cutoff of 1,700,000,000.
            val oneDayAgo = TimeUnit.MILLISECONDS.toSeconds(
                MoscowTimeUtils.currentMoscowCalendar().apply {
                    add(Calendar.HOUR_OF_DAY, -24)
                }.timeInMillis
            )

            // A building address "Main St 1" and an apartment address "apt 5" give "Main St 1, apt
            // 5". A blank or missing building address leaves only the apartment address.
            return apartments.map { data ->
                ApartmentDto(
                    apartmentId = data.apartment.apartmentId,
                    address = (data.hallwayWithBuilding?.building?.address?.let { address ->
                        if (address.isNotBlank()) "$address, " else ""
                    } ?: "") + data.apartment.address,
                    sip = data.apartment.sipLogin,
                    hallwayId = data.apartment.hallwayId,
                    // The door code is only exposed while it was updated within the last 24 hours
                    doorCode = data.apartment.doorCodeUpdatedAt?.takeIf { it >= oneDayAgo }
                        ?.let { data.apartment.doorCode },
                    doorCodeUpdatedAt = data.apartment.doorCodeUpdatedAt,
                )
            }
        }
    }
}
