/*
 * Links hallways to gates through a cross table; a repeated link replaces the stored row, and
 * clear drops every link.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.HallwayGateCrossRef

@Dao
interface HallwayGateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(hallwayGates: List<HallwayGateCrossRef>)

    @Query("DELETE FROM hallway_gate_cross_table")
    fun clear()
}
