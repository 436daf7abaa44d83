/*
 * Compose callback that draws ComposeComponents.blurredImage from a stored byte array, modifier,
 * alignment, painter and size.
 */
package app.compose.lambdas;

import f1.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.h_2;

public final class ImageFunction implements Function2 {
    public final byte[] data;
    public final m_2 modifier;
    public final d2.i alignment;
    public final r1.b_2 painter;
    public final float size;

    public ImageFunction(byte[] data, m_2 modifier, d2.i alignment, r1.b_2 painter, float size, int i) {
        this.data = data;
        this.modifier = modifier;
        this.alignment = alignment;
        this.painter = painter;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        ComposeComponents.blurredImage(this.data, this.modifier, this.alignment, this.painter, this.size, (r0.m_2) composerArg, h_2.z(36225));
        return Unit.INSTANCE;
    }
}
