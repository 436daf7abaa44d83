/*
 * Room access to cached gate timeline events and their types, where Flow queries re-emit on table
 * changes and suspend calls insert, prune or wipe rows.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity

@Dao
interface TimelineEventDao {
    /**
     * Newest first; re-emits whenever timeline_events changes.
     */
    @Query("SELECT * FROM timeline_events WHERE gateId = :gateId ORDER BY startDate DESC")
    fun getEventsAsFlow(gateId: Int): Flow<List<TimelineEventEntity>>

    /**
     * REPLACE overwrites rows with an existing primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addEvents(gateEvents: List<TimelineEventEntity>)

    /**
     * Deletes only rows strictly older than date, which must use startDate's unit.
     */
    @Query("DELETE FROM timeline_events WHERE startDate < :date")
    suspend fun clearOldEvents(date: Long)

    @Query("DELETE FROM timeline_events")
    suspend fun clearEvents()

    @Query("SELECT * FROM timeline_event_types")
    fun getTypesFlow(): Flow<List<TimelineEventTypeEntity>>

    /**
     * Same REPLACE rule as for events.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTypes(eventTypes: List<TimelineEventTypeEntity>)

    @Query("DELETE FROM timeline_event_types")
    suspend fun clearTypes()
}
