/*
 * Shared instance whose invoke always returns Boolean.FALSE, for places that take an mo.a_2.
 */
package app.verify;

public final class VerifyFalseSupplier implements mo.a_2 {
    public static final VerifyFalseSupplier INSTANCE = new VerifyFalseSupplier();

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
