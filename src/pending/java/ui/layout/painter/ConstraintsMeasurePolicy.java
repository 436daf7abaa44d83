/*
 * A stateless measure policy that never measures its children, so one shared INSTANCE serves every
 * caller.
 */
package ui.layout.painter;

import app.density.a_2;

import app.functions.o0_2;
import app.functions.p0_2;
import app.functions.q0_2;

import animation.t0_2;

import xn.t_2;

import java.util.List;

/**
 * 不测量子项、直接按传入约束确定自身尺寸的测量策略。
 */
public final class ConstraintsMeasurePolicy implements o0_2 {

    @Override
    public final p0_2 measure_3p2s80s(final q0_2 measureScope, final List measurables, final long constraints) {
        // The measurables list is ignored; the two values read from constraints become the
        // reported size, passed with t_2.a and a fresh t0_2(17) block.
        int width = a_2.j(constraints);
        int height = a_2.i(constraints);
        t0_2 block = new t0_2(17);
        return measureScope.K(width,
                height,
                t_2.a,
                block);
    }

    public static final ConstraintsMeasurePolicy INSTANCE = new ConstraintsMeasurePolicy();
}
