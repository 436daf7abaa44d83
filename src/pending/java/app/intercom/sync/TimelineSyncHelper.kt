/*
 * Fetches gate timeline events and event types from the API and caches them through the DAO. Both
 * event methods turn each event's seconds timestamp into milliseconds for its date and id, and
 * differ only in the API call and in count, which the page variant sets to 0. A null response or
 * event list makes them return without writing anything.
 */
package app.intercom.sync

import app.apartment.MoanaRepository
import app.core.MoscowTimeUtils
import app.core.AppCoroutineDispatchers
import app.dao.RelationDaoPair
import androidx.room.withTransaction
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity
import java.util.concurrent.TimeUnit

class TimelineSyncHelper(
    private val api: MoanaRepository,
    private val dao: RelationDaoPair,
    private val database: IntercomDatabase,
    private val mapper: AppCoroutineDispatchers
) {
    private val dateFormat = MoscowTimeUtils.createMoscowFormat("yyyy-MM-dd")

    suspend fun storeTimelineEvents(gateId: Int, token: String) {
        val response = api.getMoanaGateEvents(gateId, token) ?: return
        val events = response.events ?: return

        // Id joins gateId and the millisecond time, e.g. gate 7 at 1700 s gives "7_1700000", so
        // two events at the same gate and second share an id.
        val entities = events.map { event ->
            TimelineEventEntity(
                id = "${gateId}_${TimeUnit.SECONDS.toMillis(event.time)}",
                gateId = gateId,
                type = event.type,
                date = TimeUnit.SECONDS.toMillis(event.time),
                duration = event.duration,
                count = event.count
            )
        }

        dao.insertAll(entities)
    }

    suspend fun storeTimelineEventsFromPage(gateId: Int, token: String) {
        val response = api.getTimelineEvents(gateId, token) ?: return
        val events = response.events ?: return

        val entities = events.map { event ->
            TimelineEventEntity(
                id = "${gateId}_${TimeUnit.SECONDS.toMillis(event.time)}",
                gateId = gateId,
                type = event.type,
                date = TimeUnit.SECONDS.toMillis(event.time),
                duration = event.duration,
                count = 0
            )
        }

        dao.insertAll(entities)
    }

    suspend fun refreshCache() {
        val typesResponse = api.getMoanaTypes() ?: return
        // An unsuccessful response leaves the cached types as they were.
        if (typesResponse.success) {
            // The type replacement runs inside one Room transaction.
            database.withTransaction {
                dao.replaceTypes(typesResponse.types)
            }
        }
    }
}
