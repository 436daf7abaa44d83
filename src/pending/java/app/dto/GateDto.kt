/*
 * Gate record with intercom, key reader, SIP and stream fields; gateId and every Boolean except
 * isFavorite are non-null.
 */
package app.dto

data class GateDto(
    val gateId: Int,
    val name: String?,
    val typeId: Int?,
    val intercomId: Int?,
    val keyReaderId: Int?,
    val sipLogin: String?,
    val callsMuted: Boolean,
    val isArchiveAvailable: Boolean,
    val isDownloadAvailable: Boolean,
    val emergencyCode: Int?,
    val emergencyCodeUpdateTime: Long?,
    val streamUrl: String?,
    val snapshotUrl: String?,
    val isFavorite: Boolean?,
    val moanaEnabled: Boolean,
    val moanaAnalyticsEnabled: Boolean
)
