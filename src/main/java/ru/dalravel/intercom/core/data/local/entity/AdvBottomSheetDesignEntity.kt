/*
 * Holds an ad sheet's colours per theme. The composite key allows one design for each sheet and
 * theme, so with the DAO's REPLACE a second insert for the pair replaces the first.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

/**
 * The colours of an ad sheet in one theme.
 */
@Entity("adv_bottom_sheet_design", primaryKeys = ["advBottomSheetId", "theme"])
data class AdvBottomSheetDesignEntity(
    val advBottomSheetId: Long,
    val theme: Theme,
    val backgroundColor: String?,
    val buttonTextColor: String?,
    val titleColor: String?,
    val descriptionColor: String?,
    val buttonBackgroundColor: String?,
) {
    enum class Theme { LIGHT, DARK }
}
