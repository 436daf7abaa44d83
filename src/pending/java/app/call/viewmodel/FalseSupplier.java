/*
 * Shared stateless Producer whose invoke always returns Boolean.FALSE; use INSTANCE.
 */
package app.call.viewmodel;

import functions.Producer;

public final class FalseSupplier implements Producer {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
