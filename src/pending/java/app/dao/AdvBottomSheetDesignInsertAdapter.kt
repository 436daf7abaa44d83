/*
 * Writes one AdvBottomSheetDesignEntity into adv_bottom_sheet_design: g supplies a seven-parameter
 * INSERT OR REPLACE statement and d binds the entity's fields to it by position. Because of OR
 * REPLACE, a row that conflicts with a table constraint is overwritten instead of making the
 * insert fail.
 */
package app.dao

import androidx.sqlite.SQLiteStatement
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity

class AdvBottomSheetDesignInsertAdapter : com.bumptech.glide.c_2<AdvBottomSheetDesignEntity>() {
    /**
     * The column order here fixes the bind indexes used in d, so the two must change together:
     * advBottomSheetId is 1, theme is 2, and the five color columns are 3 to 7.
     */
    override fun g(): String = "INSERT OR REPLACE INTO `adv_bottom_sheet_design` (`advBottomSheetId`,`theme`,`backgroundColor`,`buttonTextColor`,`titleColor`,`descriptionColor`,`buttonBackgroundColor`) VALUES (?,?,?,?,?,?,?)"

    override fun d(statement: SQLiteStatement, entity: AdvBottomSheetDesignEntity): Unit {
        statement.bindLong(1, entity.advBottomSheetId)
        // Theme is stored as its constant name, such as DARK becoming "DARK". The when is
        // exhaustive with no else branch, so adding a Theme constant stops this from compiling
        // until a mapping is added.
        statement.bindText(2, when (entity.theme) {
            AdvBottomSheetDesignEntity.Theme.LIGHT -> "LIGHT"
            AdvBottomSheetDesignEntity.Theme.DARK -> "DARK"
        })
        // Each optional color is bound as SQL NULL when it is absent and as text otherwise. The
        // same pattern repeats for indexes 4 to 7.
        if (entity.backgroundColor == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, entity.backgroundColor)
        }
        if (entity.buttonTextColor == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, entity.buttonTextColor)
        }
        if (entity.titleColor == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.titleColor)
        }
        if (entity.descriptionColor == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, entity.descriptionColor)
        }
        if (entity.buttonBackgroundColor == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, entity.buttonBackgroundColor)
        }
    }
}
