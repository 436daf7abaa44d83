/*
 * Wraps a BuildingDto with untyped gate, camera and hallway lists; only the camera list may be
 * null.
 */
package app.dto

data class BuildingWithGatesAndStreamsDto(
    val building: BuildingDto,
    val gates: ArrayList<Any>,
    val cameras: List<Any>?,
    val hallwaysWithApartments: ArrayList<Any>,
)
