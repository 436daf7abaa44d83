/*
 * Detailed favorites entry holding ids, stream, preview and archive addresses, and display flags
 * such as collapse, favorite and door-button state.
 */
package ru.dalravel.intercom.feature.favorites.model

import ru.dalravel.intercom.core.customview.OpenDoorButtonState

/**
 * Unlike FavoriteBuilding, type and key come from the caller rather than from id; omitted values
 * fall back to defaults, e.g. buildingId to 0 and archiveDaysAvailable to 2.
 */
data class FavoriteItem(
    override val type: Type,
    override val key: String,
    val id: Int,
    val gateId: Int? = null,
    val url: String?,
    val preview: String?,
    val name: String? = null,
    val intercomId: Int? = null,
    val keyReaderId: Int? = null,
    val gateTypeId: Int? = null,
    val login: String? = null,
    val callsMuted: Boolean = false,
    val archive: String? = null,
    val archiveExport: String? = null,
    val isFlussonic: Boolean = false,
    val buildingId: Int = 0,
    val isCollapsed: Boolean,
    val isFavorite: Boolean,
    val openDoorButtonState: OpenDoorButtonState = OpenDoorButtonState.DEFAULT,
    val isExit: Boolean = false,
    val archiveDaysAvailable: Int = 2,
    val isDownloadAvailable: Boolean = false,
    val moanaEnabled: Boolean? = null,
    val moanaAnalyticsEnabled: Boolean? = null,
) : FavItem(type, key)
