/*
 * Renders either a header or a footer with a captured modifier as a two-argument composable,
 * chosen by the variant given at construction. Only the first argument, the ComposeScope, is used.
 */
package app.intercom.ui3;

import base.UnitValue;

import functions.Function2;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

import ui.Modifier;

public final class RfidSectionContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int changed;

    public RfidSectionContent(Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        ComposeScope composeScope = (ComposeScope) obj;
        // Variant 0 gives the header, and any other value, negative ones included, gives the
        // footer. Both pass changed with bit 0 set through updateChangedFlags, so changed 0
        // becomes input 1.
        switch (variant) {
            case 0:
                int flags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                ProgressUpdate.header(this.modifier, composeScope, flags);
                break;
            default:
                int flags2 = ComposeRuntime.updateChangedFlags(this.changed | 1);
                ProgressUpdate.footer(this.modifier, composeScope, flags2);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
