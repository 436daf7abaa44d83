package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.DownloadEntity

@Dao
interface DownloadDAO {

    /**
     * Get a download by id.
     *
     * @param id the download id.
     * @return [DownloadEntity] or null
     */
    @Query("SELECT * FROM downloads WHERE downloadId = :id")
    suspend fun getById(id: Long): DownloadEntity?

    /**
     * Get a download by description.
     *
     * @param description the download description.
     * @return [DownloadEntity] or null
     */
    @Query("SELECT * FROM downloads WHERE urlDescription = :description LIMIT 1")
    suspend fun getByDescription(description: String): DownloadEntity?

    /**
     * Get downloads.
     *
     * @return a [DownloadEntity] [Flow].
     */
    @Query("SELECT * FROM downloads")
    fun observeAll(): Flow<List<DownloadEntity>>

    /**
     * A download with an existing key overwrites the stored row rather than throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(download: DownloadEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addList(downloadList: List<DownloadEntity>)

    /**
     * Removes every row with this description, while getByDescription returns only one of them.
     */
    @Query("DELETE FROM downloads WHERE urlDescription = :description")
    suspend fun delete(description: String)
}
