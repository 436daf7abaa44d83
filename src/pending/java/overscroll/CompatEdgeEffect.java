/*
 * An EdgeEffect used below API 31 that records the display density and a pending distance. Every
 * pull, absorb and release first resets pendingDistance to zero, then delegates to the platform
 * effect unchanged.
 */
package overscroll;

import android.content.Context;
import android.widget.EdgeEffect;

public final class CompatEdgeEffect extends EdgeEffect {
    public final float density;
    public float pendingDistance;

    public CompatEdgeEffect(Context context) {
        super(context);
        // The density is the a field of aa.g_2.a(context), multiplied by one, so it is kept as it
        // is.
        this.density = aa.g_2.a(context).a * 1;
    }

    @Override
    public final void onAbsorb(int velocity) {
        this.pendingDistance = 0.0F;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        this.pendingDistance = 0.0F;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onRelease() {
        this.pendingDistance = 0.0F;
        super.onRelease();
    }

    @Override
    public final void onPull(float deltaDistance) {
        this.pendingDistance = 0.0F;
        super.onPull(deltaDistance);
    }
}
