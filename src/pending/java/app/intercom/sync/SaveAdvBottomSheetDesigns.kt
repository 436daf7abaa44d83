/*
 * Replaces the stored advertising bottom sheet and its theme designs. Existing overlays and bottom
 * sheets are always cleared first. A sheet is then saved only if one is given, and its designs
 * only if both the sheet and the list are present. Each design is linked to the id returned for
 * the saved sheet.
 */
package app.intercom.sync

import app.dto.AdvTheme
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity

suspend fun saveAdvBottomSheetDesigns(
    repository: AdvBottomSheetRepositoryImpl,
    bottomSheet: AdvBottomSheetEntity?,
    sourceDesigns: List<AdvTheme>?
) {
    val localDataSource = repository.localDataSource
    // Clearing happens before the null checks, so a null bottomSheet still empties stored overlays
    // and sheets.
    localDataSource.clearAllOverlays()
    localDataSource.clearAllBottomSheets()

    val bottomSheetEntity = bottomSheet ?: return
    // The returned id becomes the sheetId of every design saved below.
    val sheetId = localDataSource.saveAdvBottomSheet(bottomSheetEntity)

    // A null design list leaves the sheet saved without designs.
    val designs = sourceDesigns ?: return
    designs.forEach { design ->
        localDataSource.saveAdvBottomSheetDesign(
            AdvBottomSheetDesignEntity(
                sheetId = sheetId,
                theme = when (design.theme) {
                    AdvTheme.Theme.LIGHT -> AdvBottomSheetDesignEntity.Theme.LIGHT
                    AdvTheme.Theme.DARK -> AdvBottomSheetDesignEntity.Theme.DARK
                },
                backgroundColor = design.backgroundColor,
                buttonTextColor = design.buttonTextColor,
                titleColor = design.titleColor,
                descriptionColor = design.descriptionColor,
                buttonBackgroundColor = design.buttonBackgroundColor
            )
        )
    }
}
