/*
 * Stores the support contacts and swaps the whole set at once.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.SupportContactEntity

@Dao
interface SupportContactsDao {
    @Query("SELECT * FROM support_contacts")
    fun observeSupportContacts(): Flow<List<SupportContactEntity>>

    /**
     * Clear and insert run in one transaction, so observers of observeSupportContacts never see
     * the empty table between them; a failed insert rolls the clear back.
     */
    @Transaction
    suspend fun replaceSupportContacts(contacts: List<SupportContactEntity>) {
        clearSupportContacts()
        addSupportContacts(contacts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addSupportContacts(contacts: List<SupportContactEntity>)

    @Query("DELETE FROM support_contacts")
    suspend fun clearSupportContacts()
}
