/*
 * Wraps a Set of types, stored by reference, as a g1.m_2.
 */
package app.autofill;

import java.util.Set;

public final class AutofillTypeSet implements g1.m_2 {
    public final Set types;

    public AutofillTypeSet(Set types) {
        this.types = types;
    }
}
