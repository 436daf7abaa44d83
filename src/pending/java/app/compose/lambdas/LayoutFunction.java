/*
 * Compose callback that draws one of three components from a shared set of fields, chosen by kind:
 * blurredBitmapWithState for 0, blurredBitmap for 1, and n_2.b for any other value. The first
 * constructor stores a byte array in target. The second stores an f1.e_2 there and fixes kind at
 * 2, so the real type of target follows from the constructor used.
 */
package app.compose.lambdas;

import f1.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.h_2;

import overscroll.n_2;

public final class LayoutFunction implements Function2 {
    public final int kind;
    public final r1.b_2 painter;
    public final m_2 modifier;
    public final Object target;
    public final d2.i alignment;
    public final float alpha;
    public final int flags;

    /**
     * Kind must be 0 or 1 here, because any other kind makes invoke cast the byte array to f1.e_2
     * and throw ClassCastException.
     */
    public LayoutFunction(byte[] data, m_2 modifier, d2.i alignment, r1.b_2 painter, float alpha, int flags, int kind) {
        this.kind = kind;
        this.target = data;
        this.modifier = modifier;
        this.alignment = alignment;
        this.painter = painter;
        this.alpha = alpha;
        this.flags = flags;
    }

    /**
     * The int before flags is not stored.
     */
    public LayoutFunction(r1.b_2 painter, m_2 modifier, f1.e_2 target, d2.i alignment, float alpha, int i, int flags) {
        this.kind = 2;
        this.painter = painter;
        this.modifier = modifier;
        this.target = target;
        this.alignment = alignment;
        this.alpha = alpha;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        r0.m_2 composeScope = (r0.m_2) composerArg;
        switch (kind) {
            case 0:
                ((Integer) changedArg).getClass();
                // flags | 1 sets the low bit, so flags 4 becomes 5 and flags 5 stays 5.
                ComposeComponents.blurredBitmapWithState((byte[]) this.target, this.modifier, this.alignment, this.painter, this.alpha, composeScope, h_2.z(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).getClass();
                ComposeComponents.blurredBitmap((byte[]) this.target, this.modifier, this.alignment, this.painter, this.alpha, composeScope, h_2.z(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).getClass();
                n_2.b(this.painter, this.modifier, (f1.e_2) this.target, this.alignment, this.alpha, composeScope, h_2.z(57), this.flags);
                return Unit.INSTANCE;
        }
    }
}
