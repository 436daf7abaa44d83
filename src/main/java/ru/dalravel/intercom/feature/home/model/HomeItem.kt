/*
 * Holds one list entry, either a camera or a gate, as an immutable value.
 */
package ru.dalravel.intercom.feature.home.model

import ru.dalravel.intercom.core.customview.OpenDoorButtonState

/**
 * Equality and copy() cover every constructor field, so flags like isCollapsed change only through
 * copy(). The nullable url and preview have no default and must be passed, even as null.
 */
data class HomeItem(
    val key: String,
    val type: Type,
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
    val miveNor: Int? = null,
    val buildingId: Int = 0,
    val isCollapsed: Boolean,
    val isFavorite: Boolean,
    val openDoorButtonState: OpenDoorButtonState = OpenDoorButtonState.DEFAULT,
    val isExit: Boolean = false,
    val archiveDaysAvailable: Int = 2, // Доступность архива в днях
    val isDownloadAvailable: Boolean = false,
    val moanaEnabled: Boolean? = null,
    val moanaAnalyticsEnabled: Boolean? = null
) {
    /**
     * A when expression over Type must handle both values.
     */
    enum class Type { CAMERA, GATE }
}
