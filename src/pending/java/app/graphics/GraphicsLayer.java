/*
 * Contract for a drawing layer. draw records content through a block, and drawInto replays that
 * content onto a target. The getters and setters control alpha, blend mode, compositing strategy,
 * color filter, rotation, scale, outline clipping, pivot, position and shadow. Default exposes the
 * factory's default instance. RenderNodeGraphicsLayer implements the contract on a platform
 * RenderNode.
 */
package app.graphics;

import android.graphics.Matrix;
import android.graphics.Outline;

import androidx.fragment.app.r_2;

import app.density.Density;
import app.density.LayoutDirection;

import drawing.ComposeColorFilter;
import drawing.ComposeRenderEffect;
import drawing.DrawTarget;

public interface GraphicsLayer {
    GraphicsLayerFactory Default = GraphicsLayerFactory.Default;

    void discardDisplayList();

    void draw(Density density, LayoutDirection layoutDirection, DrawListener drawListener, r_2 block);

    void drawInto(DrawTarget target);

    float getAlpha();

    int getBlendMode();

    int getCompositingStrategy();

    ComposeColorFilter getColorFilter();

    float getElevation();

    Matrix getMatrix();

    ComposeRenderEffect getRenderEffect();

    float getRotationX();

    float getRotationY();

    float getRotationZ();

    float getScaleX();

    float getScaleY();

    float getShadowElevation();

    long getSize();

    long getTopLeft();

    float getTranslationX();

    float getTranslationY();

    void setRotationX(float rotationX);

    void setRotationZ(float rotationZ);

    /**
     * Implementations that don't override this report a display list as present;
     * RenderNodeGraphicsLayer asks its node instead.
     */
    default boolean hasDisplayList() {
        return true;
    }

    void resetRotation();

    void resetRotationY();

    void resetTranslationX();

    void resetTranslationY();

    void clearLayerColorFilter();

    void setAlpha(float alpha);

    void setBlendMode(int blendMode);

    void setClipToOutline(boolean clipToOutline);

    void setColorFilter(ComposeColorFilter colorFilter);

    void setCompositingStrategy(int compositingStrategy);

    void setOutline(Outline outline, long size);

    void setPivotOffset(long pivotOffset);

    /**
     * packedDimensions carries the width in its high 32 bits and the height in its low 32 bits,
     * which is how RenderNodeGraphicsLayer decodes it.
     */
    void setPosition(long packedDimensions, int left, int top);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setShadowElevation(float elevation);

    void setSize(long size);

    void setTopLeft(long topLeft);
}
