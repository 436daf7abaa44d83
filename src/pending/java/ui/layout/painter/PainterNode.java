/*
 * Draws a painter inside this node and bends measurement around the painter's intrinsic size.
 * computeScaledSize fits a source size to a destination through contentScale, and
 * adjustConstraints feeds it a size taken from the incoming constraints before rebuilding the
 * constraints from the result. W, B, G, c0 and e first hand the raw constraints to colorFilter.f
 * when it is non-null, then use adjustConstraints, and E uses computeScaledSize to size and align
 * the drawing. Sizes are longs holding two float bit patterns, the first component in the high 32
 * bits and the second in the low 32.
 */
package ui.layout.painter;

import app.density.a_2;
import app.density.b_2;

import app.util.b0_2;

import app.functions.b1_2;
import app.functions.i;
import app.functions.n0_2;
import app.functions.p0_2;
import app.functions.q0_2;
import app.functions.y_2;

import app.core2.k0_2;

import f1.l_2;

import f2.h0_2;

import m2.x_2;

import r9.h_2;
import r9.m_2;

import ui.layout.painter.g_2;

import xn.t_2;

import yo.a0_2;

/**
 * 一个把 painter 绘制到布局中的修饰符节点，测量时按 painter 的固有尺寸调整约束。
 */
public final class PainterNode extends l_2 implements f2.l_2, f2.v_2, f2.v1_2 {

    // 为 true 时，绘制前把画布裁剪到绘制层的边界。
    public boolean sizeToIntrinsics;
    // 要绘制的 painter。
    public final r9.i painter;
    // 绘制 painter 时使用的 alpha。
    public float alpha;
    // 可选对象，测量时会收到传入的约束。
    public m_2 colorFilter;
    // 指定绘制时内容在布局方向中的对齐方式。
    public f1.e_2 alignment;
    // 定义内容如何在布局中应用缩放算法。
    public i contentScale;

    /**
     * Only painter is final; alignment, contentScale, colorFilter, alpha and sizeToIntrinsics can
     * be reassigned later and are read again on every measure and draw.
     */
    public PainterNode(final r9.i painter, final f1.e_2 alignment, final i contentScale, final m_2 colorFilter) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = 1.0F;
        this.sizeToIntrinsics = true;
        this.colorFilter = colorFilter;
    }

    public final long computeScaledSize(long dstSize) {
        // When l1.e_2.e accepts dstSize, the result is 0L without the painter being asked for its
        // size.
        if (l1.e_2.e(dstSize)) {
            return 0L;
        }
        long intrinsicSize = this.painter.h();
        // 9205357640488583168L 是两个分量都为 NaN 的尺寸，表示 painter 没有指定固有尺寸。
        if (intrinsicSize != 9205357640488583168L) {
            // 固有宽高中非有限的分量改用目标尺寸的对应分量。
            float intrinsicWidth = Float.intBitsToFloat((int) (intrinsicSize >> 32));
            // A component counts as finite when its absolute value is at most Float.MAX_VALUE,
            // which rejects both infinities and NaN, since every comparison with NaN is false. For
            // example, intrinsic (100, infinite) against a destination of (300, 200) gives a
            // source of (100, 200).
            float srcWidth = !(Math.abs(intrinsicWidth) <= Float.MAX_VALUE)
                    ? Float.intBitsToFloat((int) (dstSize >> 32))
                    : intrinsicWidth;
            float intrinsicHeight = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
            float srcHeight = !(Math.abs(intrinsicHeight) <= Float.MAX_VALUE)
                    ? Float.intBitsToFloat((int) (dstSize & 4294967295L))
                    : intrinsicHeight;
            long srcWidthBits = Float.floatToRawIntBits(srcWidth);
            // The mask is needed because the int bit pattern is sign-extended when widened to
            // long; without it a negative height would fill the high half and overwrite the width.
            long srcSize = Float.floatToRawIntBits(srcHeight) & 4294967295L | srcWidthBits << 32;
            // If either component of the returned factor is non-finite, the unscaled destination
            // size is returned instead.
            long scaleFactor = this.contentScale.a(srcSize, dstSize);
            // 只有缩放因子的两个分量都有限时才使用缩放后的尺寸，否则返回目标尺寸。
            if (Math.abs(Float.intBitsToFloat((int) (scaleFactor >> 32))) <= Float.MAX_VALUE
                    && Math.abs(Float.intBitsToFloat((int) (scaleFactor & 4294967295L))) <= Float.MAX_VALUE) {
                dstSize = y_2.n(srcSize, scaleFactor);
            }
        }
        return dstSize;
    }

    @Override
    public final boolean m0() {
        return false;
    }

    public final long adjustConstraints(long constraints) {
        boolean hasFixedWidth = a_2.f(constraints);
        boolean hasFixedHeight = a_2.e(constraints);
        // When a_2.f and a_2.e both hold, constraints come back unchanged and the painter is never
        // consulted.
        if (hasFixedWidth && hasFixedHeight) {
            return constraints;
        }

        // This flag gates both the sentinel branch and the fixed-dimension shortcut below.
        boolean hasBoundedDimens = a_2.d(constraints) && a_2.c(constraints);

        long intrinsicSize = this.painter.h();
        if (intrinsicSize == 9205357640488583168L) {
            // 没有固有尺寸时，若约束有界且 r9.h_2 的 a() 不为 null，则把最小宽高设为最大宽高。
            if (hasBoundedDimens && ((h_2) this.painter.u.a.getValue()).a() != null) {
                return a_2.a(
                        constraints, a_2.h(constraints), 0, a_2.g(constraints), 10);
            }
            return constraints;
        }

        float width;
        float height;
        if (hasBoundedDimens && (hasFixedWidth || hasFixedHeight)) {
            // 如果我们有一个固定的宽度或高度，就不按固有宽高比调整，直接使用约束的上限。
            width = a_2.h(constraints);
            height = a_2.g(constraints);
        } else {
            float intrinsicWidth = Float.intBitsToFloat((int) (intrinsicSize >> 32));
            float intrinsicHeight = Float.intBitsToFloat((int) (intrinsicSize & 4294967295L));
            boolean isIntrinsicWidthFinite = Math.abs(intrinsicWidth) <= Float.MAX_VALUE;
            // Each finite intrinsic component goes through i.c together with two values read from
            // the constraints; a non-finite one falls back to a single constraint value, a_2.j for
            // width or a_2.i for height.
            if (isIntrinsicWidthFinite) {
                width = androidx.media3.common.audio.i.c(intrinsicWidth,
                        a_2.j(constraints), a_2.h(constraints));
            } else {
                width = a_2.j(constraints);
            }
            boolean isIntrinsicHeightFinite = Math.abs(intrinsicHeight) <= Float.MAX_VALUE;
            if (isIntrinsicHeightFinite) {
                height = androidx.media3.common.audio.i.c(intrinsicHeight,
                        a_2.i(constraints), a_2.g(constraints));
            } else {
                height = a_2.i(constraints);
            }
        }
        long widthBits = Float.floatToRawIntBits(width);
        // The size chosen above is the destination for computeScaledSize, so the painter's
        // intrinsic size is fitted into it.
        long scaledSize = this.computeScaledSize(
                Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32
        );
        // Both components are rounded through oo.a_2.w and passed with the constraints to b_2.g
        // and b_2.f before a_2.a copies the constraints; the trailing 0 and 10 match the sentinel
        // branch above.
        float scaledWidth = Float.intBitsToFloat((int) (scaledSize >> 32));
        float scaledHeight = Float.intBitsToFloat((int) (scaledSize & 4294967295L));

        // 用由缩放尺寸得到的宽高复制约束。
        return a_2.a(
                constraints,
                b_2.g(oo.a_2.w(scaledWidth), constraints),
                0,
                b_2.f(oo.a_2.w(scaledHeight), constraints),
                10);
    }

    @Override
    public final p0_2 W(q0_2 measureScope, n0_2 measurable, long constraints) {
        m_2 paintConfig = this.colorFilter;
        if (paintConfig != null) {
            // colorFilter sees the constraints before adjustment, not the adjusted ones passed to
            // the child.
            paintConfig.f(constraints);
        }
        // The child is measured with the adjusted constraints, and this node takes exactly the
        // size reported in placeable.a and placeable.b.
        b1_2 placeable = measurable.B(adjustConstraints(constraints));
        return measureScope.K(
                placeable.a,
                placeable.b,
                t_2.a,
                new b0_2(placeable, 7));
    }

    @Override
    public final int B(f2.n0_2 scope, n0_2 measurable, int height) {
        // B and G build constraints from the height alone, while c0 and e below use b_2.b(width,
        // 0, 13).
        long constraints = b_2.b(0, height, 7);
        m_2 paintConfig = this.colorFilter;
        if (paintConfig != null) {
            paintConfig.f(constraints);
        }

        // Only a painter whose size differs from the sentinel takes part. Because of Math.max, it
        // can raise the child's answer but never lower it: adjusted 120 against a child value of
        // 80 yields 120.
        if (this.painter.h() != 9205357640488583168L) {
            long adjustedConstraints = adjustConstraints(constraints);
            int intrinsicWidth = measurable.y(height);
            return Math.max(a_2.j(adjustedConstraints), intrinsicWidth);
        }
        return measurable.y(height);
    }

    @Override
    public final int G(f2.n0_2 scope, n0_2 measurable, int height) {
        // Follows B step for step, but the child is asked through measurable.w.
        long constraints = b_2.b(0, height, 7);
        m_2 paintConfig = this.colorFilter;
        if (paintConfig != null) {
            paintConfig.f(constraints);
        }

        if (this.painter.h() != 9205357640488583168L) {
            long adjustedConstraints = adjustConstraints(constraints);
            int intrinsicWidth = measurable.w(height);
            return Math.max(a_2.j(adjustedConstraints), intrinsicWidth);
        }
        return measurable.w(height);
    }

    @Override
    public final int c0(f2.n0_2 scope, n0_2 measurable, int width) {
        // Mirrors B on the other axis: a_2.i of the adjusted constraints is compared with
        // measurable.b.
        long constraints = b_2.b(width, 0, 13);
        m_2 paintConfig = this.colorFilter;
        if (paintConfig != null) {
            paintConfig.f(constraints);
        }

        if (this.painter.h() != 9205357640488583168L) {
            long adjustedConstraints = adjustConstraints(constraints);
            int intrinsicHeight = measurable.b(width);
            return Math.max(a_2.i(adjustedConstraints), intrinsicHeight);
        }
        return measurable.b(width);
    }

    @Override
    public final int e(f2.n0_2 scope, n0_2 measurable, int width) {
        // Follows c0 step for step, but the child is asked through measurable.r.
        long constraints = b_2.b(width, 0, 13);
        m_2 paintConfig = this.colorFilter;
        if (paintConfig != null) {
            paintConfig.f(constraints);
        }

        if (this.painter.h() != 9205357640488583168L) {
            long adjustedConstraints = adjustConstraints(constraints);
            int intrinsicHeight = measurable.r(width);
            return Math.max(a_2.i(adjustedConstraints), intrinsicHeight);
        }
        return measurable.r(width);
    }

    @Override
    public final void p0() {
        // The scope from l0() is stored on the painter first, so it is already set when b() runs.
        a0_2 scope = this.l0();
        r9.i painterNode = this.painter;
        painterNode.l = scope;
        painterNode.b();
    }

    @Override
    public final void q0() {
        r9.i painterNode = this.painter;
        painterNode.f();
    }

    @Override
    public final void r0() {
        r9.i painterNode = this.painter;
        // m is called with null here; q0 calls f instead.
        painterNode.m(null);
    }

    @Override
    public final void E(final h0_2 drawScope) {
        o1.b_2 contentDrawScope = drawScope.a;
        long contentSize = contentDrawScope.d();
        // The painter is drawn at the scaled size, not the full content size. alignment receives
        // both sizes through g_2.b plus the layout direction, and its packed result gives the x
        // offset in the high 32 bits and the y offset in the low 32.
        long scaledSize = computeScaledSize(contentSize);
        long alignedPosition = alignment.a(
                g_2.b(scaledSize), g_2.b(contentSize), drawScope.getLayoutDirection());
        int dstOffsetX = (int) (alignedPosition >> 32);
        int dstOffsetY = (int) (alignedPosition & 4294967295L);
        // 保存画布状态，平移（并可选裁剪）后绘制 painter，最后恢复状态和尺寸
        k0_2 drawContext = contentDrawScope.b;
        // The size is captured before anything changes because the finally block puts it back with
        // P.
        long canvasSize = drawContext.G();
        // The A().l() call is paired with A().h() in finally, so the state is restored even if
        // painter.g throws.
        drawContext.A().l();
        try {
            ip.b_2 layerTransform = (ip.b_2) drawContext.b;
            k0_2 layerContext = (k0_2) layerTransform.b;
            if (sizeToIntrinsics) {
                float w = Float.intBitsToFloat((int) (layerContext.G() >> 32));
                float h = Float.intBitsToFloat((int) (layerContext.G() & 4294967295L));
                // The rectangle spans from 0,0 to the layer context's own size and is applied
                // before u receives the alignment offsets.
                layerContext.A().f(
                        0F,
                        0F,
                        w,
                        h,
                        1
                );
            }
            layerTransform.u(
                    dstOffsetX,
                    dstOffsetY);
            painter.g(drawScope, scaledSize, alpha, null);
        } finally {
            drawContext.A().h();
            drawContext.P(canvasSize);
        }
        // This runs only after the restore, outside the saved state, and is skipped if drawing
        // threw.
        drawScope.a();
    }

    @Override
    public final void j(final x_2 config) {
    }
}
