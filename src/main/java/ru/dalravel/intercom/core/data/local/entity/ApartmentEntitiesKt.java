/*
 * Holds three table-name constants; they are compile-time constants inlined into each user, so
 * changing one means recompiling every class that uses it.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class ApartmentEntitiesKt {
    public static final String APARTMENTS_TABLE = "apartments";

    public static final String APARTMENT_SERVICES_TABLE = "apartment_services";

    public static final String APARTMENT_GUESTS_TABLE = "apartment_guests";

}
