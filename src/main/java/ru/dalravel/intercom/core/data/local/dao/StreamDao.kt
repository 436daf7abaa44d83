/*
 * Stores building cameras and marks them as favourites.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.dalravel.intercom.core.data.local.entity.StreamEntity

@Dao
interface StreamDao {
    /**
     * A stream with streamId 0 gets a new id, so REPLACE overwrites only rows passed with an
     * existing streamId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(streams: List<StreamEntity>)

    /**
     * Every stream with this liveSource changes; rows whose liveSource is null never match.
     */
    @Query("UPDATE streams SET isFavorite = :isFavorite WHERE liveSource = :liveSource")
    suspend fun setFavorite(isFavorite: Boolean, liveSource: String)

    @Query("DELETE FROM streams")
    fun clear()
}
