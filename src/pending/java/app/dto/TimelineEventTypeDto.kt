/*
 * Event type with optional icon strings and light and dark colors.
 */
package app.dto

data class TimelineEventTypeDto(
    val type: String,
    val name: String,
    val svgIconBase64: String?,
    val svgIconMultipleBase64: String?,
    val timelineColorLight: Int?,
    val timelineColorDark: Int?
) {
    /**
     * These are declared in the body, so they are left out of equals, hashCode, copy and toString,
     * and stay null until assigned.
     */
    var svgIconBytes: ByteArray? = null
    var svgIconMultipleBytes: ByteArray? = null
}
