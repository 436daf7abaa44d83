/*
 * Holds one entry of the favourites camera list; type and key override those of CameraListEntry
 * and are also passed to its constructor. Only type, key, id, url, preview, name, isFavorite,
 * archiveDaysAvailable and isDownloadAvailable must be given. The generated equals and hashCode
 * compare every constructor property.
 */
package app.favorite

import app.intercom.ui2.CameraStatus

data class FavoriteItem(
    override val type: FavoriteType,
    override val key: String,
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
    val buildingId: Int = 0,
    val isCollapsed: Boolean = false,
    val isFavorite: Boolean,
    val openDoorButtonState: CameraStatus = CameraStatus.DEFAULT,
    val isExit: Boolean = false,
    val archiveDaysAvailable: Int,
    val isDownloadAvailable: Boolean,
    val moanaEnabled: Boolean? = null,
    val moanaAnalyticsEnabled: Boolean? = null
): CameraListEntry(type, key)
