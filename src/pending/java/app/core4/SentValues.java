/*
 * SendState that carries a list of values and compares by the list's contents.
 */
package app.core4;

import java.util.ArrayList;

import app.state.SendState;

public final class SentValues extends SendState {
    public final ArrayList values;

    public SentValues(ArrayList arrayList) {
        this.values = arrayList;
    }

    /**
     * values must not be null, since equals and hashCode both dereference it; two instances are
     * equal when their lists hold equal elements in the same order.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof SentValues) && this.values.equals(((SentValues) other).values);
        }
        return true;
    }

    public final int hashCode() {
        return this.values.hashCode();
    }

    public final String toString() {
        return "Sent(values=" + this.values + ")";
    }
}
