/*
 * A Function0 with no state whose invoke returns Boolean.FALSE on every call, so the single
 * INSTANCE can be shared freely.
 */
package app.player.ui;

import kotlin.jvm.functions.Function0;

public final class AlwaysFalseSupplier implements Function0 {
    public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

    @Override
    public Object invoke() {
        return Boolean.FALSE;
    }
}
