/*
 * Holds a hallway's id, its nullable name and the id of its building.
 */
package ru.dalravel.intercom.core.domain.model

data class HallwayDto(
    val hallwayId: Int,
    val name: String?,
    val buildingId: Int
)
