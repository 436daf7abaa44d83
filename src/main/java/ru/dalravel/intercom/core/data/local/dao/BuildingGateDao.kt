/*
 * Links buildings to gates through a cross table; REPLACE lets a repeated link overwrite the
 * stored one instead of failing.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.BuildingGateCrossRef

@Dao
interface BuildingGateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(apartments: List<BuildingGateCrossRef>)

    @Query("DELETE FROM building_gate_cross_table")
    fun clear()
}
