/*
 * Mutable holder for any value and an h1_2 store, both null initially.
 */
package app.belverix;

import androidx.lifecycle.h1_2;

public final class StoreHolder
{
    public Object value;

    public h1_2 store;
}
