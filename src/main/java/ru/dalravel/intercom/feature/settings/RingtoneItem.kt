/*
 * One ringtone row: display name, source path, selection flag.
 */
package ru.dalravel.intercom.feature.settings

data class RingtoneItem(
    val name: String,
    val path: String,
    val isSelected: Boolean
)
