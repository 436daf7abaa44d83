/*
 * Player event with no fields. Every instance equals every other, and the constant hash keeps
 * hashing consistent with that equality.
 */
package app.intercom.call;

public final class ShowMessage extends PlayerEvent {
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ShowMessage);
    }

    @Override
    public int hashCode() {
        return 106152474;
    }

    @Override
    public String toString() {
        return "ShowMessage(message=door_opened)";
    }
}
