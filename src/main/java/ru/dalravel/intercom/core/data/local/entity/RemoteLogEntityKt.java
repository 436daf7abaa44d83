/*
 * Holds the compile-time constant that names the remote_logs table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class RemoteLogEntityKt {
    public static final String REMOTE_LOGS_TABLE = "remote_logs";

}
