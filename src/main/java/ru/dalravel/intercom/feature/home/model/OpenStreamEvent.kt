package ru.dalravel.intercom.feature.home.model

import android.os.Bundle
import androidx.core.os.bundleOf
import java.io.Serializable
import ru.dalravel.intercom.core.navigation.NavGraphDestinations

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

/** The video player's arguments, as home and favourites open it. */
fun OpenStreamEvent.toPlayerArguments(): Bundle = bundleOf(
    "streamId" to streamId,
    "buildingServices" to buildingServices,
    "streamDescription" to streamDescription,
    "isFavorite" to isFavorite,
    "alleRixDestination" to NavGraphDestinations.Action.toAlleRix,
    "videoPlayerDestination" to NavGraphDestinations.Dest.videoPlayer,
    "cameraUrl" to cameraUrl,
    "videoUrl" to intercomVideoUrl,
    "gateId" to gateId,
    "moanaEnabled" to moanaEnabled,
    "moanaAnalyticsEnabled" to moanaAnalyticsEnabled,
    "isFlussonic" to isFlussonic,
    "cameraLiveSource" to cameraLiveSource,
    "cameraArchiveSource" to cameraArchiveSource,
    "cameraExportSource" to cameraExportSource,
)
