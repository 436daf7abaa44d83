package ru.dalravel.intercom.feature.home.model

import java.io.Serializable

/**
 * Java serialization writes every field; buildingServices is the archive depth in days and
 * whether download is bought.
 */
data class OpenStreamEvent(
    val streamId: Int,
    val buildingServices: Pair<Int, Boolean>?,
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
