/*
 * Shared apartment service identifier strings, held as compile-time constants.
 */
package ru.dalravel.intercom.core.common

object ApartmentServiceName {
    const val INTERCOM_VIDEO_DOWNLOAD = "intercom-video-download"
    const val STREAM_ARCHIVE_7DAYS = "intercom-archive-7d"
    const val TEMPORARY_CODE = "intercom-temp-code"
}
