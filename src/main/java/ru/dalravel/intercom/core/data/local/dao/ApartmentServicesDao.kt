/*
 * Stores the services of each apartment and reads them by apartment.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity

@Dao
interface ApartmentServicesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(services: List<ApartmentServicesEntity>)

    /**
     * A null apartmentId matches no row, because SQL's = never holds against NULL, so the list
     * comes back empty.
     */
    @Query("SELECT * FROM apartment_services WHERE apartmentId = :apartmentId")
    suspend fun getByApartmentId(apartmentId: Int?): List<ApartmentServicesEntity>?

    @Query("DELETE FROM apartment_services")
    fun clear()
}
