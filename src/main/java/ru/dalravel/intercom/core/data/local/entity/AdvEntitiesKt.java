/*
 * Holds two table-name string constants; they are compile-time constants, so Java inlines them
 * where they are used.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class AdvEntitiesKt {
    public static final String ADV_BOTTOM_SHEET = "adv_bottom_sheet";

    public static final String ADV_BOTTOM_SHEET_DESIGN = "adv_bottom_sheet_design";

}
