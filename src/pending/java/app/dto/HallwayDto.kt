/*
 * Hallway record linked by buildingId; only name is nullable.
 */
package app.dto

data class HallwayDto(
    val hallwayId: Int,
    val name: String?,
    val buildingId: Int
)
