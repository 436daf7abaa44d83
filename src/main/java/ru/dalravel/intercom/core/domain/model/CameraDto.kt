/*
 * Bundles one camera's live, snapshot and archive sources with its flags into an immutable value;
 * streamId falls back to 0 when omitted.
 */
package ru.dalravel.intercom.core.domain.model

data class CameraDto(
    val streamId: Int = 0,
    val buildingId: Int,
    val name: String?,
    val liveSource: String?,
    val snapshotUrl: String?,
    val archiveSource: String?,
    val archiveExportSource: String?,
    val isFlussonic: Boolean,
    val isSelected: Boolean?,
    val isFavorite: Boolean?,
    val isDownloadAvailable: Boolean
)
