/*
 * Holds the compile-time constant that names the timeline_event_types table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class TimelineEventTypeEntitiesKt {
    public static final String TIMELINE_EVENT_TYPE_TABLE = "timeline_event_types";

}
