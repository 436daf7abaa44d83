/*
 * Three shared tween specs built once. Low emphasis lasts 120 with linear easing; medium lasts 120
 * and high lasts 150, and both share one cubic easing.
 */
package app.ui.compose;

import animation.CubicEasing;
import animation.Easings;
import animation.TweenSpec;

public abstract class AnimationSpecs {
    public static final TweenSpec highEmphasisSpec;
    public static final TweenSpec lowEmphasisSpec;
    public static final TweenSpec mediumEmphasisSpec;

    static {
        CubicEasing easing = new CubicEasing(0.4f, 0.6f, 1.0f);
        lowEmphasisSpec = new TweenSpec(120, Easings.LinearEasing);
        highEmphasisSpec = new TweenSpec(150, easing);
        mediumEmphasisSpec = new TweenSpec(120, easing);
    }
}
