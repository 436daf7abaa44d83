/*
 * Card event with no data; every instance equals every other and returns the same constant hash,
 * so INSTANCE serves for all uses.
 */
package model;

public final class OnNavigateUp implements CardEvent {
    public static final OnNavigateUp INSTANCE = new OnNavigateUp();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnNavigateUp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 216338784;
    }

    @Override
    public String toString() {
        return "OnNavigateUp";
    }
}
