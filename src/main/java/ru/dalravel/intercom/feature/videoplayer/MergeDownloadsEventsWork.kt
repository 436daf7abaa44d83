/*
 * Marks each event that has a download with the same event id as Downloading with its progress, or
 * as Error; other events pass through unchanged, so the count and order stay the same.
 */
package ru.dalravel.intercom.feature.videoplayer

import ru.dalravel.intercom.feature.videoplayer.model.DownloadItem
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

internal fun mergeDownloadsEvents(downloads: List<DownloadItem>, events: List<EventItem>): List<EventItem> {
    val downloadEvents = downloads.mapNotNull { download -> events.find { it.id == download.eventId } }
    val remainingEvents = events.map { event ->
        val download = downloads.find { it.eventId == event.id }

        if (download != null) {
            event.copy(
                state = when (download.state) {
                    is DownloadItem.State.InProgress -> EventItem.State.Downloading(download.state.progress)
                    is DownloadItem.State.Error -> EventItem.State.Error
                }
            )
        } else {
            event
        }
    }
    return remainingEvents
}
