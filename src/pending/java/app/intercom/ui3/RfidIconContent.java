/*
 * Hosts a snackbar for a captured SnackbarState as a two-argument composable. Variant 0 checks the
 * incoming changed flags and may skip, while variant 1 always calls snackbarHost with flags built
 * from 7.
 */
package app.intercom.ui3;

import base.UnitValue;

import app.compose.lambdas.ComposeComponents;

import functions.Function2;

import material.SnackbarState;

import runtime.ComposeRuntime;
import runtime.ComposeScope;
import runtime.ComposerImpl;

public final class RfidIconContent implements Function2 {
    public final int variant;
    public final SnackbarState hostState;

    public RfidIconContent(SnackbarState hostState) {
        variant = 0;
        this.hostState = hostState;
    }

    /**
     * This two-argument constructor selects variant 1, which does not look at the incoming flags.
     */
    public RfidIconContent(SnackbarState hostState, int i) {
        variant = 1;
        this.hostState = hostState;
    }

    @Override
    public final Object invoke(
                               Object obj,
                               Object obj2) {
        int variant = this.variant;
        ComposeScope composeScope = (ComposeScope) obj;
        Integer num = (Integer) obj2;
        switch (variant) {
            case 0: {
                int intValue = num;
                // When the low two bits are exactly 2, as with flags 2, shouldRun is false and the
                // composer decides through shouldExecute with skip bit 0. Flags 3 give shouldRun
                // true and skip bit 1.
                boolean shouldRun = (intValue & 3) != 2;
                int skipBit = intValue & 1;
                ComposerImpl composer = (ComposerImpl) composeScope;
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    ComposeComponents.snackbarHost(this.hostState, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                int flags = ComposeRuntime.updateChangedFlags(7);
                ComposeComponents.snackbarHost(this.hostState, composeScope, flags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
