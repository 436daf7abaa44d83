/*
 * Holds the compile-time constant that names the pass_logs table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class PassLogEntitiesKt {
    public static final String PASS_LOGS_TABLE = "pass_logs";

}
