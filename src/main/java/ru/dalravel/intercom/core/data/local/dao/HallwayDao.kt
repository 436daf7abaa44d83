/*
 * Inserts hallway rows, replacing any that clash on a unique key, and deletes the whole hallways
 * table.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity

@Dao
interface HallwayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(apartments: List<HallwayEntity>)

    @Query("DELETE FROM hallways ")
    fun clear()
}
