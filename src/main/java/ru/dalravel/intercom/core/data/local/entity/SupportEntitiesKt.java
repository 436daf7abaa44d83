/*
 * Holds two compile-time table-name constants, one for support contacts and one for support
 * contacts with auth.
 */
package ru.dalravel.intercom.core.data.local.entity;

public final class SupportEntitiesKt {
    public static final String SUPPORT_CONTACTS = "support_contacts";

    public static final String SUPPORT_WITH_AUTH_CONTACTS = "support_with_auth_contacts";

}
