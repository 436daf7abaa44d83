package ru.dalravel.intercom.core.domain.model

/** Шлагбаум/калитка. */
data class GateDto(
    val gateId: Int,
    val name: String?,
    val typeId: Int?,
    val intercomId: Int? = null,
    val keyReaderId: Int? = null,
    val sipLogin: String?,
    val callsMuted: Boolean,
    val isArchiveAvailable: Boolean,
    val isDownloadAvailable: Boolean,
    val emergencyCode: Int? = null,
    val emergencyCodeUpdateTime: Long? = null,
    val streamUrl: String?,
    val snapshotUrl: String?,
    val isFavorite: Boolean?,
    val moanaEnabled: Boolean,
    val moanaAnalyticsEnabled: Boolean
)
