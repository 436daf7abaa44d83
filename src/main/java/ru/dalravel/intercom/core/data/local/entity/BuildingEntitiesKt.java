/*
 * Holds two compile-time table-name constants; one names a building-to-gate cross-reference table.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class BuildingEntitiesKt {
    public static final String BUILDINGS_TABLE = "buildings";

    public static final String BUILDING_GATE_CROSS_TABLE = "building_gate_cross_table";

}
