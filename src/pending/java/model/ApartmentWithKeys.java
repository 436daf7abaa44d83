/*
 * Value that pairs an Apartment with a list of keys; equals and hashCode use both fields, and the
 * lists are compared element by element.
 */
package model;

import java.util.ArrayList;

public final class ApartmentWithKeys {
    public final Apartment apartment;
    public final ArrayList keys;

    /**
     * Neither argument may be null, because equals, hashCode and toString call methods on both
     * fields directly.
     */
    public ApartmentWithKeys(Apartment apartment, ArrayList keys) {
        this.apartment = apartment;
        this.keys = keys;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ApartmentWithKeys)) {
                return false;
            }
            ApartmentWithKeys other = (ApartmentWithKeys) obj;
            if (!this.apartment.equals(other.apartment) || !this.keys.equals(other.keys)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.keys.hashCode() + (this.apartment.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "ApartmentWithKeys(apartment=" + this.apartment + ", keys=" + this.keys + ")";
    }
}
