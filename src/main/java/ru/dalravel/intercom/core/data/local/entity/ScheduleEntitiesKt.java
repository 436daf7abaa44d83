/*
 * Holds the compile-time constant that names the schedules table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class ScheduleEntitiesKt {
    public static final String SCHEDULES_TABLE = "schedules";

}
