/*
 * FlagProvider whose isSet method always returns false.
 */
package ui.lazy;

import layout.FlagProvider;

public final class UnsetFlag implements FlagProvider {
    @Override
    public final boolean isSet() {
        return false;
    }
}
