/*
 * Turns a stored bottom-sheet entity and its design into an AdvBottomSheetDto. Entity fields pass
 * straight through, and the design supplies colours for the background, title, description and
 * button. Any colour the design leaves null is formatted from the matching DefaultThemeDto Int.
 */
package ru.dalravel.intercom.core.domain.model

import app.dto.Background
import app.dto.Button
import app.dto.Data
import app.dto.TextView
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity

data class AdvBottomSheetDto(
    val id: Long,
    val isRead: Boolean,
    val type: String?,
    val typeData: Data?,
    val image: String?,
    val icon: String?,
    val background: Background,
    val title: TextView,
    val description: TextView,
    val button: Button,
)

/**
 * The first sheet with its design, or null when there is none; a colour the design lacks comes
 * from the app's default theme.
 */
fun Map<AdvBottomSheetEntity, AdvBottomSheetDesignEntity>.toDto(defaultTheme: DefaultThemeDto): AdvBottomSheetDto? {
    /**
     * Only the first key in the map's iteration order is used, and an empty map yields null.
     */
    val entity = keys.firstOrNull() ?: return null
    /**
     * This cannot fail, because the key was just read from this same map.
     */
    val design = getValue(entity)
    /**
     * Keeps a design colour as given, or else writes the theme Int as eight uppercase hex digits;
     * for example, 255 gives "#000000FF" and -1 gives "#FFFFFFFF".
     */
    fun color(value: String?, default: Int) = value ?: String.format("#%08X", default)
    return AdvBottomSheetDto(
        id = entity.id,
        isRead = entity.isRead,
        type = entity.type,
        typeData = Data(entity.url, entity.screen, entity.selectedServices),
        image = entity.image,
        icon = entity.icon,
        background = Background(color(design.backgroundColor, defaultTheme.backgroundColor)),
        title = TextView(entity.title, color(design.titleColor, defaultTheme.titleColor), entity.titleAlign),
        description = TextView(entity.description, color(design.descriptionColor, defaultTheme.descriptionColor), entity.descriptionAlign),
        button = Button(
            entity.buttonText,
            color(design.buttonTextColor, defaultTheme.buttonTextColor),
            color(design.buttonBackgroundColor, defaultTheme.buttonBackgroundColor),
        ),
    )
}
