/*
 * Building ID with an optional address and a flag marking whether it is selected.
 */
package app.dto

data class BuildingDto(
    val id: Int,
    val address: String?,
    val isSelected: Boolean
)
