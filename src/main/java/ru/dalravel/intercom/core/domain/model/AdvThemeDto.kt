/*
 * Maps the server's ad bottom-sheet response to one DTO per colour set, and each DTO to its Room
 * entity. toAdvThemeList returns null when advData is absent. Otherwise it returns zero to two
 * items, light first, leaving out any set the server didn't send. The colours pass through
 * unchanged; only the theme enum is translated between the domain and entity types.
 */
package ru.dalravel.intercom.core.domain.model

import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetBottomDataItem
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetResponse

/**
 * Only advBottomSheetId and theme are required; each color string may be null.
 */
data class AdvThemeDto(
    val advBottomSheetId: Long,
    val backgroundColor: String?,
    val buttonTextColor: String?,
    val titleColor: String?,
    val descriptionColor: String?,
    val buttonBackgroundColor: String?,
    val theme: Theme
) {
    enum class Theme { LIGHT, DARK }

    companion object {
        /**
         * The sheet's colours for the light and the dark theme, those the server sends.
         */
        fun AdvBottomSheetResponse.toAdvThemeList(): List<AdvThemeDto>? {
            // A missing advData gives null, which differs from the empty list returned when the
            // data has no colour sets.
            val adv = advData ?: return null
            // With only a dark set present, the result is one DARK item; with both, [LIGHT, DARK].
            return listOfNotNull(
                adv.bottomData?.light?.toAdvThemeDto(adv.id, Theme.LIGHT),
                adv.bottomData?.dark?.toAdvThemeDto(adv.id, Theme.DARK),
            )
        }

        /**
         * Both themes get the same adv.id, so the light and dark rows of one sheet share their id.
         */
        private fun AdvBottomSheetBottomDataItem.toAdvThemeDto(id: Long, theme: Theme) = AdvThemeDto(
            advBottomSheetId = id,
            backgroundColor = backgroundColor,
            buttonTextColor = buttonTextColor,
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            buttonBackgroundColor = buttonBackgroundColor,
            theme = theme,
        )
    }
}

/**
 * The stored id comes from the argument, not from the DTO's own advBottomSheetId.
 */
fun AdvThemeDto.toEntity(advBottomSheetId: Long) = AdvBottomSheetDesignEntity(
    advBottomSheetId = advBottomSheetId,
    theme = when (theme) {
        // The when is exhaustive without else, so adding a Theme constant fails to compile until
        // it is mapped here.
        AdvThemeDto.Theme.LIGHT -> AdvBottomSheetDesignEntity.Theme.LIGHT
        AdvThemeDto.Theme.DARK -> AdvBottomSheetDesignEntity.Theme.DARK
    },
    backgroundColor = backgroundColor,
    buttonTextColor = buttonTextColor,
    titleColor = titleColor,
    descriptionColor = descriptionColor,
    buttonBackgroundColor = buttonBackgroundColor,
)
