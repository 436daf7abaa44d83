/*
 * Static helpers that forward to the platform RenderNode and the font fallback builders, so
 * callers reach these APIs through one class. The RenderNode helpers either pass one property
 * through or reset rotation Y, translation X or translation Y to 0. RenderNodeGraphicsLayer calls
 * several of them on its own node. The font helpers build a FontFamily.Builder from one Font and a
 * Typeface.CustomFallbackBuilder from a family, then add custom fallback families or name a system
 * fallback. No helper keeps state.
 */
package app.graphics;

import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public abstract class RenderNodeApi {
    public static void noOp() {
    }

    public static void resetRotationY(final RenderNode node) {
        node.setRotationY(0.0f);
    }

    public static void setSpotShadowColor(final RenderNode node, final int color) {
        node.setSpotShadowColor(color);
    }

    public static void resetTranslationY(final RenderNode node) {
        node.setTranslationY(0.0f);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(final FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    public static FontFamily.Builder createFontFamilyBuilder(final Font font) {
        return new FontFamily.Builder(font);
    }

    public static void noOpFallback() {
    }

    public static void resetTranslationX(final RenderNode node) {
        node.setTranslationX(0.0f);
    }

    public static void setRotationZ(final RenderNode node, final float rotationZ) {
        node.setRotationZ(rotationZ);
    }

    public static void setAmbientShadowColor(final RenderNode node, final int color) {
        node.setAmbientShadowColor(color);
    }

    /**
     * Takes edge coordinates rather than a width and height, so
     * RenderNodeGraphicsLayer.setPosition works out right and bottom before calling it.
     */
    public static void setPosition(final RenderNode node, final int left, final int top, final int right, final int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    public static void setClipToBounds(final RenderNode node, final boolean clipToBounds) {
        node.setClipToBounds(clipToBounds);
    }

    public static void addCustomFallback(final Typeface.CustomFallbackBuilder builder, final FontFamily family) {
        builder.addCustomFallback(family);
    }

    public static void setSystemFallback(final Typeface.CustomFallbackBuilder builder, final String fallbackName) {
        builder.setSystemFallback(fallbackName);
    }
}
