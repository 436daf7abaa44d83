/*
 * Lazily builds and caches one EdgeEffect per side of a scroll area, each tinted with absorbColor
 * and sized from a packed size value. On API 31 and above the effects come from EdgeEffectApi31,
 * and below that from CompatEdgeEffect. The static helpers tell callers whether an effect is still
 * animating or, on API 31 and above, still stretched.
 */
package overscroll;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectHolder {
    public final Context context;
    public final int absorbColor;
    /**
     * Packed dimensions, with the high 32 bits first and the low 32 bits second; zero until a
     * caller sets it.
     */
    public long size;
    public EdgeEffect topEffect;
    public EdgeEffect bottomEffect;
    public EdgeEffect leftEffect;
    public EdgeEffect rightEffect;
    public EdgeEffect topAbsorbEffect;
    public EdgeEffect bottomAbsorbEffect;
    public EdgeEffect leftAbsorbEffect;
    public EdgeEffect rightAbsorbEffect;

    public EdgeEffectHolder(Context context, int absorbColor) {
        this.context = context;
        this.absorbColor = absorbColor;
        this.size = 0L;
    }

    /**
     * A side that was never created counts as inactive; otherwise the effect is active until the
     * platform reports it finished.
     */
    public static boolean isActive(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }

    // Stretch distance is only available from API 31; older effects count as zero.
    public static boolean hasDistance(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        float distance = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F;
        return !(distance == 0.0F);
    }

    public final EdgeEffect createEdgeEffect(z.s0_2 orientation) {
        EdgeEffect effect = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.create(this.context) : new CompatEdgeEffect(this.context);
        effect.setColor(this.absorbColor);
        // Vertical effects take the packed size as is, horizontal ones swap its halves.
        if (!a3.k_2.a(this.size, 0L)) {
            if (orientation == z.s0_2.Vertical) {
                // For size (1080L << 32) | 1920, a vertical effect gets setSize(1080, 1920) and a
                // horizontal one gets setSize(1920, 1080).
                int width = (int) (this.size >> 32);
                // The mask keeps only the low 32 bits and drops the high half.
                int height = (int) (this.size & 4294967295L);
                effect.setSize(width, height);
            } else {
                int width = (int) (this.size & 4294967295L);
                int height = (int) (this.size >> 32);
                effect.setSize(width, height);
            }
        }

        return effect;
    }

    /**
     * Later calls return the cached instance, so a change to size after creation does not reach
     * existing effects.
     */
    public final EdgeEffect getOrCreateBottomEffect() {
        EdgeEffect effect = this.bottomEffect;
        if (effect == null) {
            effect = createEdgeEffect(z.s0_2.Vertical);
            this.bottomEffect = effect;
        }
        return effect;
    }

    /**
     * Left and right effects use Horizontal orientation, so their width and height are swapped
     * relative to size.
     */
    public final EdgeEffect getOrCreateLeftEffect() {
        EdgeEffect effect = this.leftEffect;
        if (effect == null) {
            effect = createEdgeEffect(z.s0_2.Horizontal);
            this.leftEffect = effect;
        }
        return effect;
    }

    public final EdgeEffect getOrCreateRightEffect() {
        EdgeEffect effect = this.rightEffect;
        if (effect == null) {
            effect = createEdgeEffect(z.s0_2.Horizontal);
            this.rightEffect = effect;
        }
        return effect;
    }

    public final EdgeEffect getOrCreateTopEffect() {
        EdgeEffect effect = this.topEffect;
        if (effect == null) {
            effect = createEdgeEffect(z.s0_2.Vertical);
            this.topEffect = effect;
        }
        return effect;
    }
}
