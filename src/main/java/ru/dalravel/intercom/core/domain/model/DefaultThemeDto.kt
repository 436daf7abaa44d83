/*
 * Holds five Int colors for background, buttons, title and description text.
 */
package ru.dalravel.intercom.core.domain.model

data class DefaultThemeDto(
    val backgroundColor: Int,
    val buttonTextColor: Int,
    val titleColor: Int,
    val descriptionColor: Int,
    val buttonBackgroundColor: Int
)
