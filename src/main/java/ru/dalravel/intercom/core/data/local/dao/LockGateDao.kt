/*
 * Keeps the lock state of gates. insert replaces a row with the same key, observeAll re-emits the
 * whole table after each change, and getByGateId returns null for a gate with no row.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity

@Dao
interface LockGateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(lockGate: LockGateEntity)

    @Query("SELECT * FROM lock_gate")
    fun observeAll(): Flow<List<LockGateEntity>>

    @Query("SELECT * FROM lock_gate WHERE gateId = :gateId")
    suspend fun getByGateId(gateId: Int): LockGateEntity?
}
