/*
 * Bundles a building with its gates, cameras and hallways; only building and gates default to
 * null.
 */
package ru.dalravel.intercom.core.domain.model

data class BuildingWithGatesAndStreamsDto(
    val building: BuildingDto ? = null,
    val gates: List<GateDto>? = null,
    val cameras: List<CameraDto>?,
    val hallwaysWithApartments: List<HallwayWithApartmentsDto>)
