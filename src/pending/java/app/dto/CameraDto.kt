/*
 * Camera record: the ids and three flags are non-null, while name, sources, isSelected and
 * isFavorite may be null.
 */
package app.dto

data class CameraDto(
    val streamId: Int,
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
