/*
 * Describes a timeline event type with optional Base64 icons and colors.
 */
package ru.dalravel.intercom.core.domain.model

data class TimelineEventTypeDto(
    val type: String,
    val name: String,
    val svgIconBase64: String?,
    val svgIconMultipleBase64: String?,
    val timelineColorLight: Int?,
    val timelineColorDark: Int?
) {

    /**
     * Declared in the body, so ignored by equals, hashCode and copy.
     */
    var svgIcon: ByteArray? = null

    var svgIconMultiple: ByteArray? = null

}
