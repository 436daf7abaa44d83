/*
 * Holds the compile-time constant that names the rfid_keys table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class RfidKeyEntityKt {
    public static final String RFID_KEYS_TABLE = "rfid_keys";

}
