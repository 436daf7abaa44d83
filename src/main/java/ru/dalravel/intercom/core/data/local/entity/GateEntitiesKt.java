/*
 * Holds two compile-time constants that name the gates and lock_gate tables.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class GateEntitiesKt {
    public static final String GATES_TABLE = "gates";

    public static final String LOCK_GATE_TABLE = "lock_gate";

}
