/*
 * Describes one home-screen entry of a given CameraType, with its ids, stream and archive sources,
 * favourite and door-button state, archive depth in days and download availability.
 */
package app.home

import app.intercom.ui2.CameraStatus

/**
 * Callers must supply key, type, id, url, preview, name, isFavorite, archiveDaysAvailable and
 * isDownloadAvailable; every other field has a default, with buildingId falling back to 0.
 */
data class HomeItem(
    val key: String,
    val type: CameraType,
    val id: Int,
    val gateId: Int? = null,
    val url: String?,
    val preview: String?,
    val name: String?,
    val intercomId: Int? = null,
    val keyReaderId: Int? = null,
    val gateTypeId: Int? = null,
    val login: String? = null,
    val callsMuted: Boolean = false,
    val archive: String? = null,
    val archiveExport: String? = null,
    val isFlussonic: Boolean = false,
    val miveNor: Int? = null,
    val buildingId: Int = 0,
    val isCollapsed: Boolean = false,
    val isFavorite: Boolean,
    val openDoorButtonState: CameraStatus = CameraStatus.DEFAULT,
    val isExit: Boolean = false,
    val archiveDaysAvailable: Int,
    val isDownloadAvailable: Boolean,
    val moanaEnabled: Boolean? = null,
    val moanaAnalyticsEnabled: Boolean? = null
)
