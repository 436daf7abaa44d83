/*
 * Bundles the ids, stream sources and flags used to open one stream. As a java.io.Serializable it
 * can be written with Java serialization only if buildingServices, when not null, is serializable
 * too.
 */
package app.favorite

import java.io.Serializable

data class OpenStreamEvent(
    val streamId: Int,
    val buildingServices: wn.j_2?,
    val streamDescription: String?,
    val isFavorite: Boolean,
    val cameraUrl: String,
    val intercomVideoUrl: String?,
    val gateId: Int? = null,
    val moanaEnabled: Boolean?,
    val moanaAnalyticsEnabled: Boolean?,
    val isFlussonic: Boolean?,
    val cameraLiveSource: String?,
    val cameraArchiveSource: String?,
    val cameraExportSource: String?
): Serializable
