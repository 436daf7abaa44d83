/*
 * Holds fling deceleration constants that are computed once when the class loads: the platform
 * scroll friction and a rate derived from two logarithms.
 */
package overscroll;

import android.view.ViewConfiguration;

public abstract class FlingConfig {
    public static final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();
    public static final double DECELERATION_RATE;
    public static final double DECELERATION_OFFSET;

    static {
        // ln(0.78)/ln(0.9) is about -0.2485/-0.1054, which gives roughly 2.358, so the offset
        // below is about 1.358.
        DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
        DECELERATION_OFFSET = DECELERATION_RATE - (double) 1;
    }
}
