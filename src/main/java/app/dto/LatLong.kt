/*
 * Coordinate pair in which lat and long may each be null.
 */
package app.dto

data class LatLong(
    val lat: Double?,
    val long: Double?
)
