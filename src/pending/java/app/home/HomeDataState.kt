/*
 * Holds the chosen building plus untyped gate and camera lists, each with a collapsed flag.
 */
package app.home

import app.dto.BuildingDto

data class HomeDataState(
    val selectedBuilding: BuildingDto?,
    val isGatesCollapsed: Boolean,
    val gates: List<*>,
    val isCamerasCollapsed: Boolean,
    val cameras: List<*>
)
