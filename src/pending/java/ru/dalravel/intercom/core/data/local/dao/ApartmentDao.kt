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
internal interface ApartmentDao {

    /**
     * A row whose primary key already exists is deleted and inserted again with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(apartments: List<ApartmentEntity>)

    @Query("DELETE FROM apartment")
    fun clear()

    @Query("SELECT * FROM apartment")
    suspend fun getAll(): List<ApartmentEntity>

    /**
     * A null id binds as "= NULL" in SQL, which matches no row.
     */
    @Query("SELECT * FROM apartment WHERE apartment_id = :apartmentId")
    suspend fun getApartmentsById(apartmentId: Int?): ApartmentEntity

    @Transaction
    @Query("SELECT * FROM apartment")
    suspend fun getApartmentsWithBuilding(): List<ApartmentWithHallwayAndBuilding>

    @Transaction
    @Query("SELECT * FROM apartment")
    fun getApartmentsFlow(): Flow<List<ApartmentEntity>>

    /**
     * The transaction makes the apartments and their related rows come from one consistent read.
     */
    @Transaction
    @Query("SELECT * FROM apartment")
    fun getApartmentsWithBuildingFlow(): Flow<List<ApartmentWithHallwayAndBuilding>>

    @Query("UPDATE apartment SET temporary_intercom_code = :doorCode, door_code_updated_at = :doorCodeUpdatedAt WHERE apartment_id = :id")
    suspend fun updateMiveNor(id: Int, doorCode: Int?, doorCodeUpdatedAt: Long?)
}
