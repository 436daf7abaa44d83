/*
 * Shared instance whose invoke always returns Boolean.FALSE, for places that take an mo.a_2.
 */
package app.gate.adapters;

public final class FalseSupplier implements mo.a_2 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
