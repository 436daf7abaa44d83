/*
 * Stores the ad sheets and their per-theme colours, and reads the live ones with one design each.
 */
package ru.dalravel.intercom.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity

@Dao
interface AdvBottomSheetDao {
    /**
     * The sheets still running at currentDate, each with its design in the given theme.
     */
    @Query(
        "SELECT * FROM adv_bottom_sheet JOIN adv_bottom_sheet_design " +
            "ON adv_bottom_sheet.id = adv_bottom_sheet_design.advBottomSheetId " +
            "WHERE adv_bottom_sheet.endDate > :currentDate AND adv_bottom_sheet_design.theme = :theme"
    )
    /**
     * Room returns a map keyed by sheet. Because a design's key is its sheet id and theme, each
     * sheet has at most one design in a theme, so no design is dropped. A sheet with no design in
     * that theme is left out by the inner join, and the flow emits again when either table
     * changes.
     */
    fun getAdvBottomSheet(
        currentDate: Long,
        theme: AdvBottomSheetDesignEntity.Theme,
    ): Flow<Map<AdvBottomSheetEntity, AdvBottomSheetDesignEntity>>

    /**
     * Returns the row id of the inserted row; REPLACE overwrites a sheet with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdvBottomSheet(advBottomSheet: AdvBottomSheetEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdvBottomSheetDesign(design: AdvBottomSheetDesignEntity)

    @Query("DELETE FROM adv_bottom_sheet")
    suspend fun clearAdvBottomSheet()

    @Query("DELETE FROM adv_bottom_sheet_design")
    suspend fun clearAdvBottomSheetDesign()
}
