/*
 * Room access to the apartment_guests table: observe all rows with their related data as a Flow,
 * insert a list with replacement, and delete every row.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.ApartmentGuestsEntity
import ru.dalravel.intercom.core.data.local.entity.ApartmentWithGuestEntity

@Dao
interface ApartmentGuestsDao {
    @Transaction
    @Query("SELECT * FROM apartment_guests")
    fun observeAll(): Flow<List<ApartmentWithGuestEntity>>

    /**
     * A row that clashes on a unique key is replaced instead of rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(apartments: List<ApartmentGuestsEntity>)

    @Query("DELETE FROM apartment_guests")
    fun clear()
}
