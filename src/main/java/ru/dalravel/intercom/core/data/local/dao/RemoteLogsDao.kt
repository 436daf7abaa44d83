/*
 * Buffers remote log lines: insert adds one, getAll reads them all and clear empties the table.
 * insert uses Room's default ABORT on conflict.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity

@Dao
interface RemoteLogsDao {
    @Insert
    suspend fun insert(log: RemoteLogEntity)

    @Query("SELECT * FROM remote_logs")
    suspend fun getAll(): List<RemoteLogEntity>

    @Query("DELETE FROM remote_logs")
    suspend fun clear()
}
