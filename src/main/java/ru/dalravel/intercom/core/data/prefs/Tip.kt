package ru.dalravel.intercom.core.data.prefs

import androidx.annotation.DrawableRes

/**
 * Подсказка
 * [name] - название подсказки
 * [imageResId] - id картинки для подсказки
 */
data class Tip(
    val name: String,
    @DrawableRes val imageResId: Int
)
