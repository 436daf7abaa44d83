/*
 * Declares Room access to the gates table. Writes replace clashing rows, and reads find a gate by
 * SIP login, gate id or intercom id. The Flow reads emit again whenever the table changes, and the
 * UPDATE statements change a single column without rewriting the row.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithBuildings

@Dao
interface GateDao {
    /**
     * A row that clashes on a unique key replaces the stored one instead of failing, so sending
     * the same gates again overwrites them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(intercoms: List<GateEntity>)

    @Query("SELECT * FROM gates WHERE sipLogin LIKE :sipLogin LIMIT 1")
    fun observe(sipLogin: String): Flow<GateEntity?>

    @Query("SELECT * FROM gates WHERE sipLogin LIKE :sipLogin LIMIT 1")
    suspend fun getByLogin(sipLogin: String): GateEntity?

    @Query("SELECT * FROM gates")
    fun observeAll(): Flow<List<GateEntity>>

    @Transaction
    @Query("SELECT * FROM gates WHERE gateId LIKE :gateId")
    suspend fun getGateWithBuildings(gateId: Int): GateWithBuildings?

    @Query("SELECT * FROM gates WHERE intercomId LIKE :id")
    suspend fun getById(id: Int): GateEntity?

    @Query("SELECT * FROM gates WHERE gateId LIKE :gateId")
    suspend fun getByGateId(gateId: Int): GateEntity?

    @Query("UPDATE gates SET isFavorite = :isFavorite WHERE gateId = :gateId")
    suspend fun setFavoriteStatus(gateId: Int, isFavorite: Boolean)

    @Query("UPDATE gates SET emergencyCodeUpdateTime = :emergencyCodeUpdateTime WHERE gateId = :gateId")
    suspend fun setDoorCodeUpdatedAt(gateId: Int, emergencyCodeUpdateTime: Long?)

    @Query("UPDATE gates SET callsMuted = :muted WHERE intercomId LIKE :intercomId")
    suspend fun setCalls(intercomId: Int, muted: Boolean)

    /**
     * This method is not suspend, so it must be called off the main thread.
     */
    @Query("DELETE FROM gates")
    fun clear()
}
