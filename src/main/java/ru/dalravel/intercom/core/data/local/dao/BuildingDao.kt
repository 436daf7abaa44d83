/*
 * Stores buildings and reads them either as plain rows or with their gates and streams; clear
 * empties only the buildings table.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity
import ru.dalravel.intercom.core.data.local.entity.BuildingWithGatesAndStreams

@Dao
interface BuildingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(addresses: List<BuildingEntity>)

    @Transaction
    @Query("SELECT * FROM buildings")
    suspend fun observeAll(): List<BuildingWithGatesAndStreams>

    @get:Query("SELECT * FROM buildings")
    val buildingsAsFlow: Flow<List<BuildingEntity>>

    // In one transaction, so a refresh in between cannot leave a building without its relations.
    @Transaction
    @Query("SELECT * FROM buildings")
    fun getBuildingsWithGatesAndStreamsAsFlow(): Flow<List<BuildingWithGatesAndStreams>>

    /**
     * No ORDER BY is set, so this returns whichever building SQLite yields first, or null on an
     * empty table.
     */
    @Query("SELECT * FROM buildings LIMIT 1")
    suspend fun getFirst(): BuildingEntity?

    @Query("DELETE FROM buildings")
    fun clear()
}
