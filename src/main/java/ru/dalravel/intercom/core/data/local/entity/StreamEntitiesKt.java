/*
 * Holds the compile-time constant that names the streams table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class StreamEntitiesKt {
    public static final String STREAM_TABLE = "streams";

}
