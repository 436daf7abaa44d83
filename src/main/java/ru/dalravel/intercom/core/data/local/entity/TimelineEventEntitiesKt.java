/*
 * Holds the compile-time constant that names the timeline_events table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class TimelineEventEntitiesKt {
    public static final String TIMELINE_EVENT_TABLE = "timeline_events";

}
