/*
 * Stores the subscriber's RFID keys and edits a key's name or notification flag in place; the
 * update queries change no row when rfidId is unknown.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.RfidKeyEntity
import ru.dalravel.intercom.core.data.local.entity.RfidKeyWithApartment

/**
 * The subscriber's RFID keys, each with its apartment.
 */
@Dao
interface RfidKeysDao {
    @Transaction
    @Query("SELECT * FROM rfid_keys")
    fun observeAll(): Flow<List<RfidKeyWithApartment>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(keys: List<RfidKeyEntity>)

    @Query("DELETE FROM rfid_keys")
    fun clear()

    @Query("UPDATE rfid_keys SET rfidName = :rfidName WHERE rfidId = :rfidId")
    fun updateName(rfidId: Int, rfidName: String)

    @Query("UPDATE rfid_keys SET isNotificationsEnabled = :isEnabled WHERE rfidId = :rfidId")
    fun updateNotifications(rfidId: Int, isEnabled: Boolean)
}
