package app.home

import java.io.Serializable
import app.services.BuildingServices

/**
 * Java serialization writes every field, so a non-null buildingServices must itself be
 * Serializable or writing throws NotSerializableException.
 */
data class OpenStreamEvent(
    val streamId: Int,
    val buildingServices: BuildingServices?,
    val streamDescription: String?,
    val isFavorite: Boolean,
    val cameraUrl: String,
    val intercomVideoUrl: String?,
    val gateId: Int?,
    val moanaEnabled: Boolean?,
    val moanaAnalyticsEnabled: Boolean?,
    val isFlussonic: Boolean?,
    val cameraLiveSource: String?,
    val cameraArchiveSource: String?,
    val cameraExportSource: String?,
) : Serializable
