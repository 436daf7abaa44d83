/*
 * Keeps gate timeline data from a remote service in a local Room database and exposes the stored
 * rows as flows of domain objects. The refresh methods fetch remote data and write entities
 * through the DAO. The getter flows re-map whatever the DAO emits, so collectors see new rows
 * without calling refresh again. A type refresh also wipes all stored events, so refreshEvents
 * must run afterwards to repopulate them.
 */
package ru.dalravel.intercom.core.domain.interactors

import android.graphics.Color
import android.util.Base64
import androidx.room.withTransaction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.TimelineEventDao
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity
import ru.dalravel.intercom.core.data.remote.contracts.TimelineRemote
import ru.dalravel.intercom.core.domain.model.TimelineEventDto
import ru.dalravel.intercom.core.domain.model.TimelineEventTypeDto

class TimelineInteractor(
    private val remote: TimelineRemote,
    private val dao: TimelineEventDao,
    private val database: IntercomDatabase
) {
    /**
     * SimpleDateFormat is not thread-safe, which is why refreshEvents formats under a lock on this
     * instance.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale("RU", "ru")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Moscow")
    }

    suspend fun refreshTimelineEventTypes() {
        // A null response or success == false leaves the stored types and events untouched.
        remote.getMoanaEventTypes()?.let {
            if (it.success) {
                // The clear and the insert commit together, so a failure part way rolls back both.
                database.withTransaction {
                    dao.clearTypes()
                    // A missing multiple icon falls back to the single icon, and each theme colour
                    // falls back to the other, so a type with only a dark colour uses it in both
                    // themes.
                    dao.addTypes(it.types.map { type ->
                        TimelineEventTypeEntity(
                            type.type,
                            type.name,
                            type.svgIcon,
                            type.svgIconMultiple ?: type.svgIcon,
                            type.timelineColorLight ?: type.timelineColorDark,
                            type.timelineColorDark ?: type.timelineColorLight
                        )
                    })
                    // Stored events are dropped in the same transaction as the type replacement.
                    dao.clearEvents()
                }
            }
        }
    }

    fun getTimelineEventTypes(): Flow<List<TimelineEventTypeDto>> {
        return dao.getTypesFlow().map {
            // Colour strings are converted to ARGB ints with Color.parseColor at read time; the
            // database keeps them as strings.
            it.map { type ->
                TimelineEventTypeDto(
                    type.type,
                    type.name,
                    type.svgIcon,
                    type.svgIconMultiple,
                    type.timelineColorLight?.let { c -> Color.parseColor(c) },
                    type.timelineColorDark?.let { c -> Color.parseColor(c) },
                ).apply {
                    // A failed decode is swallowed, leaving the field as the constructor set it.
                    try {
                        svgIcon = Base64.decode(type.svgIcon, Base64.DEFAULT)
                    } catch (_: Exception) { }
                    try {
                        svgIconMultiple = Base64.decode(type.svgIconMultiple, Base64.DEFAULT)
                    } catch (_: Exception) { }
                }
            }
        }
    }

    suspend fun refreshEvents(gateId: Int, date: Long, isMoana: Boolean = false) {
        withContext(Dispatchers.IO) {
            clearOldEvents()
            // The epoch-millis date is turned into a Moscow calendar day, so an instant at 22:00
            // UTC falls on the next day's string.
            val formatterDate = synchronized(dateFormatter) { dateFormatter.format(date) }
            if (isMoana) {
                getMoanaEventEntities(gateId, formatterDate)
            } else {
                getTimelineEventEntities(gateId, formatterDate)
            }
        }
    }

    private suspend fun getMoanaEventEntities(gateId: Int, formatterDate: String) {
        remote.getMoanaEvents(gateId, formatterDate)?.events?.let {
            dao.addEvents(
                it.map {
                    // The API time is in seconds, so 1700 becomes 1700000 ms; the id joins gate
                    // and start, giving "5_1700000" for gate 5.
                    val startDate = TimeUnit.SECONDS.toMillis(it.time)
                    TimelineEventEntity(
                        "${gateId}_$startDate",
                        gateId,
                        it.type,
                        startDate,
                        it.duration,
                        it.count
                    )
                }
            )
        }
    }

    private suspend fun getTimelineEventEntities(gateId: Int, formatterDate: String) {
        remote.getTimelineEvents(gateId, formatterDate)?.events?.let {
            dao.addEvents(
                it.map {
                    // Same conversion and id scheme as the other event source; these events carry
                    // no count, so 0 is stored.
                    val startDate = TimeUnit.SECONDS.toMillis(it.time)
                    TimelineEventEntity(
                        "${gateId}_$startDate",
                        gateId,
                        it.type,
                        startDate,
                        it.duration,
                        0
                    )
                }
            )
        }
    }

    private suspend fun clearOldEvents() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))
        // Adding -8 to DAY_OF_WEEK moves the date back eight days, giving a cutoff eight days
        // before now in Moscow time.
        calendar.add(Calendar.DAY_OF_WEEK, -8)

        dao.clearOldEvents(calendar.timeInMillis)
    }

    fun getEvents(gateId: Int): Flow<List<TimelineEventDto>> {
        // Each startDate in millis is wrapped in a Date for the domain object.
        return dao.getEventsAsFlow(gateId).map {
            it.map { event ->
                TimelineEventDto(
                    event.id,
                    event.gateId,
                    event.type,
                    Date(event.startDate),
                    event.duration,
                    event.count
                )
            }
        }
    }
}
