/*
 * Compose callback that calls ComposeComponents.itemList with a stored modifier, item list and
 * h0_2 state, using the composer passed as the first argument.
 */
package app.compose.lambdas;

import f1.m_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p2.h0_2;

import r0.h_2;

public final class ComposableFunction implements Function2 {
    public final int kind;
    public final m_2 modifier;
    public final List items;
    public final h0_2 state;

    /**
     * The int before kind is not stored. Only kind is kept, and invoke makes the same call for
     * every kind.
     */
    public ComposableFunction(m_2 modifier, List list, h0_2 state, int i, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.items = list;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        r0.m_2 composeScope = (r0.m_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                ComposeComponents.itemList(this.modifier, this.items, this.state, composeScope, h_2.z(1));
                return Unit.INSTANCE;
            default:
                ComposeComponents.itemList(this.modifier, this.items, this.state, composeScope, h_2.z(1));
                return Unit.INSTANCE;
        }
    }
}
