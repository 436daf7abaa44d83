/*
 * Holds the compile-time constant that names the downloads table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class DownloadEntitiesKt {
    public static final String DOWNLOADS_TABLE = "downloads";

}
