/*
 * Narrows an event list to the events whose type exactly equals the selected type.
 */
package ru.dalravel.intercom.feature.videoplayer

import ru.dalravel.intercom.feature.videoplayer.model.EventItem

internal fun filterEventsByType(selectedType: String?, events: List<EventItem>): List<EventItem> {
    // A null, empty or whitespace-only selection means no filter, and the same list instance is
    // returned.
    return if (selectedType == null || selectedType.isBlank()) {
        events
    } else {
        events.filter { it.type == selectedType }
    }
}
