/*
 * Mutable selection state for one office service, defaulting to unselected.
 */
package ru.dalravel.intercom.feature.office_map.main

data class OfficeService (
    val id: Int,
    val name: String,
    var isSelected: Boolean = false,
    var selectedCount: Int = 0
)
