/*
 * Room reads and writes apartment rows through batch upserts, full wipes, one-shot queries, and
 * Flows that re-emit whenever the queried tables change, some of them joined with hallway and
 * building data.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithHallwayAndBuilding

@Dao
interface ApartmentDao {

    /**
     * A row that conflicts with an existing key replaces the old row instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(apartments: List<ApartmentEntity>)

    @Query("DELETE FROM apartments")
    fun clear()

    @Query("SELECT * FROM apartments")
    suspend fun getAll(): List<ApartmentEntity>

    /**
     * A null id binds as SQL NULL, which matches no row, so the result is null.
     */
    @Query("SELECT * FROM apartments WHERE apartmentId = :apartmentId")
    suspend fun getApartmentsById(apartmentId: Int?): ApartmentEntity?

    @Transaction
    @Query("SELECT * FROM apartments")
    suspend fun getApartmentsWithBuilding(): List<ApartmentWithHallwayAndBuilding>

    @Transaction
    @Query("SELECT * FROM apartments")
    fun getApartmentsFlow(): Flow<List<ApartmentEntity>>

    @Transaction
    @Query("SELECT * FROM apartments")
    fun getApartmentsWithBuildingFlow(): Flow<List<ApartmentWithHallwayAndBuilding>>

    /**
     * Changes only the door code and its timestamp and leaves the other columns as they are, and
     * an unknown id updates nothing.
     */
    @Query("UPDATE apartments SET doorCode = :doorCode, doorCodeUpdatedAt = :doorCodeUpdatedAt WHERE apartmentId = :id")
    suspend fun updateMiveNor(id: Int, doorCode: Int?, doorCodeUpdatedAt: Long?)
}
