/*
 * Holds two compile-time table-name constants; one names a hallway-to-gate cross-reference table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class HallwayEntitiesKt {
    public static final String HALLWAY_TABLE = "hallways";

    public static final String HALLWAY_GATE_CROSS_TABLE = "hallway_gate_cross_table";

}
