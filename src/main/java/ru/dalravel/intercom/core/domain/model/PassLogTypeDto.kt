/*
 * Describes one pass-log type; with no arguments it is the "all" type, with no banner and a
 * preview duration of 30.
 */
package ru.dalravel.intercom.core.domain.model

data class PassLogTypeDto(
    val type: String = "all",
    val name: String = "Все",
    val previewDuration: Long = 30,
    val hasBanner: Boolean = false,
    val emptyMessage: String = ""
)
