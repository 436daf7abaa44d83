/*
 * Runs the type filter on the Default dispatcher, so filtering a long event list does not happen
 * on the calling thread.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalravel.intercom.feature.videoplayer.model.EventItem

/**
 * The named arguments pass each list to the matching parameter even though the order differs from
 * the declaration.
 */
internal suspend fun filterEventsTypeStep(selectedType: String?, events: List<EventItem>): List<EventItem> = withContext(Dispatchers.Default) { filterEventsByType(events = events, selectedType = selectedType) }
