/*
 * Only empties the schedules table; it reads and writes nothing else.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ScheduleDao {
    @Query("DELETE FROM schedules")
    fun clear()
}
