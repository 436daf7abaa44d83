/*
 * Room access to the pass_logs table. It replaces the whole table's contents in one transaction,
 * and it loads selected logs by id as PassLogsWithIntercomAndApartment rows.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.dalravel.intercom.core.data.local.entity.PassLogEntity
import ru.dalravel.intercom.core.data.local.entity.PassLogsWithIntercomAndApartment

@Dao
interface EventDao {

    /**
     * Clearing and inserting inside one transaction means no reader sees the table emptied but not
     * yet refilled. A null list leaves the table empty.
     */
    @Transaction
    suspend fun refreshPassLogs(passLogs: List<PassLogEntity>?) {
        clearPassLogs()
        passLogs?.let { addPassLog(it) }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPassLog(codePassLogs: List<PassLogEntity>)

    @Query("DELETE FROM pass_logs")
    suspend fun clearPassLogs()

    @Query("SELECT * FROM pass_logs WHERE id IN (:ids)")
    @Transaction
    suspend fun getPassLogs(ids: List<String>): List<PassLogsWithIntercomAndApartment>
}
