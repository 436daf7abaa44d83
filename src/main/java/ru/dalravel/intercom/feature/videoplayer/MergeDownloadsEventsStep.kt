/*
 * Runs the download-and-event merge on the Default dispatcher and returns the events marked with
 * their download state.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.feature.videoplayer.model.DownloadItem
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

internal suspend fun mergeDownloadsEventsStep(events: List<EventItem>, downloads: List<DownloadItem>): List<EventItem> = withContext(Dispatchers.Default) { mergeDownloadsEvents(downloads = downloads, events = events) }
