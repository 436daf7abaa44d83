/*
 * Immutable home screen state: the selected building, plus gate and camera item lists, each with
 * its own collapsed flag.
 */
package ru.dalravel.intercom.feature.home.model

import ru.dalravel.intercom.core.domain.model.BuildingDto

/**
 * The defaults describe an empty screen with no building and both sections expanded.
 */
data class HomeDataState(
    val selectedBuilding: BuildingDto? = null,
    val isGatesCollapsed: Boolean = false,
    val gates: List<HomeItem> = emptyList(),
    val isCamerasCollapsed: Boolean = false,
    val cameras: List<HomeItem> = emptyList(),
)
