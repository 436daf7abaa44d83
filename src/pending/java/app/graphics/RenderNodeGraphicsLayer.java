/*
 * Implements GraphicsLayer on one platform RenderNode. draw records a block into the node by
 * pointing the shared canvas wrapper at the node's recording canvas, and drawInto replays the node
 * onto a target. Most setters store the value in a field, so the getter returns it without asking
 * the node, and forward it to the node. Blend mode, color filter and compositing strategy all pass
 * through updateLayerStrategy, which picks the node's layer mode. Clip-to-outline and the outline
 * pass through updateClipAndOutline.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;

import androidx.fragment.app.r_2;

import app.core2.MultiRoleHolder;
import app.core3.RenderNodeCompat;
import app.density.Density;
import app.density.LayoutDirection;

import drawing.AndroidCanvas;
import drawing.AndroidCanvasAdapter;
import drawing.AndroidMappers;
import drawing.CanvasHolder;
import drawing.ComposeColorFilter;
import drawing.ComposeRenderEffect;
import drawing.DrawTarget;
import drawing.PackedValue;

import drawscope.DrawScopeImpl;

import effects.RenderNodeFilterApi;

public final class RenderNodeGraphicsLayer implements GraphicsLayer {
    /**
     * Created lazily by clearLayerColorFilter, setBlendMode and setColorFilter, and null until
     * then, so the constructor's first applyCompositingStrategy passes a null paint.
     */
    public Paint layerPaint;
    /**
     * Cached by getMatrix, so each call returns this same instance, overwritten with the node's
     * current matrix.
     */
    public Matrix matrix;
    public boolean outlineValid;
    public float scaleY;
    public float rotationZ;
    public boolean clipToOutlineEnabled;
    /**
     * clipToOutlineApplied and outlineClippingApplied hold the last values pushed to the node, so
     * updateClipAndOutline calls the node only when a value changes.
     */
    public boolean clipToOutlineApplied;
    public boolean outlineClippingApplied;
    public ComposeColorFilter colorFilter;
    public final CanvasHolder canvasHolder;
    public final DrawScopeImpl drawScope;
    public final RenderNode renderNode;
    /**
     * Set by setPosition and handed to the draw scope on each draw; it stays 0 until setPosition
     * runs.
     */
    public long layerSize;
    public float alpha;
    /**
     * 3 is the constructor default and the only blend mode that lets updateLayerStrategy keep the
     * requested compositing strategy.
     */
    public int blendMode;
    public float rotationX;
    public float scaleX;
    public long topLeft;
    public long size;
    public float shadowElevation;
    public int compositingStrategy;

    public RenderNodeGraphicsLayer() {
        final CanvasHolder canvasHolder = new CanvasHolder();
        final DrawScopeImpl drawScope = new DrawScopeImpl();
        this.canvasHolder = canvasHolder;
        this.drawScope = drawScope;
        // The node must exist before applyCompositingStrategy below configures it.
        final RenderNode node = RenderNodeCompat.createRenderNode();
        this.renderNode = node;
        this.layerSize = 0L;
        RenderNodeCompat.initialize(node);
        // Runs before any setter, with layerPaint null and strategy 0, so the node starts with the
        // default paint and an offscreen layer.
        this.applyCompositingStrategy(node, 0);
        this.alpha = 1.0f;
        this.blendMode = 3;
        this.scaleY = 1.0f;
        this.scaleX = 1.0f;
        final long unspecified = PackedValue.Unspecified;
        this.topLeft = unspecified;
        this.size = unspecified;
        this.shadowElevation = 8.0f;
        this.compositingStrategy = 0;
    }

    /**
     * Maps a strategy number onto the node. 1 sets the layer paint as the offscreen paint and
     * enables the offscreen layer. 2 sets it as the default paint and disables the layer. Any
     * other value, 0 included, sets the default paint and enables the offscreen layer. It doesn't
     * store compositingStrategy, so callers go through updateLayerStrategy.
     */
    public final void applyCompositingStrategy(final RenderNode renderNode, final int n) {
        if (n == 1) {
            RenderNodeCompat.setOffscreenPaint(renderNode, this.layerPaint);
            RenderNodeCompat.enableOffscreenLayer(renderNode);
        } else if (n == 2) {
            RenderNodeCompat.setDefaultPaint(renderNode, this.layerPaint);
            RenderNodeCompat.disableLayer(renderNode);
        } else {
            RenderNodeCompat.setDefaultPaint(renderNode, this.layerPaint);
            RenderNodeCompat.enableOffscreenLayer(renderNode);
        }
    }

    public final void updateLayerStrategy() {
        final int compositingStrategy = this.compositingStrategy;
        // A blend mode other than 3, or any color filter, forces strategy 1. For example, strategy
        // 2 with blend mode 3 and no filter applies 2, but the same settings with a filter apply
        // 1.
        if (compositingStrategy == 1 || this.blendMode != 3 || this.colorFilter != null) {
            this.applyCompositingStrategy(this.renderNode, 1);
        } else {
            this.applyCompositingStrategy(this.renderNode, compositingStrategy);
        }
    }

    @Override
    public final void discardDisplayList() {
        this.renderNode.discardDisplayList();
    }

    @Override
    public final void draw(final Density density, final LayoutDirection anchorEnd, final DrawListener second, final r_2 block) {
        final DrawScopeImpl drawScope = this.drawScope;
        // Recording starts outside the try, so endRecording in finally runs only after recording
        // has begun, and it still runs if the block throws.
        final RecordingCanvas beginRecording = this.renderNode.beginRecording();
        try {
            final CanvasHolder canvasHolder = this.canvasHolder;
            final Canvas nativeCanvas = canvasHolder.canvas.nativeCanvas;
            // Pointing the shared wrapper at the recording canvas makes drawing through the scope
            // land in this node; the previous native canvas is restored after the block.
            canvasHolder.canvas.nativeCanvas = beginRecording;
            final MultiRoleHolder drawParams = drawScope.drawParams;
            drawParams.setAnchorStart(density);
            drawParams.setAnchorEnd(anchorEnd);
            drawParams.second = second;
            // The draw scope gets layerSize from the last setPosition, so without an earlier
            // setPosition the block sees a size of 0.
            drawParams.setDuration(this.layerSize);
            drawParams.setConfig(canvasHolder.canvas);
            block.invoke(drawScope);
            final AndroidCanvas canvas = this.canvasHolder.canvas;
            canvas.nativeCanvas = nativeCanvas;
        } finally {
            this.renderNode.endRecording();
        }
    }

    @Override
    public final void drawInto(final DrawTarget drawTarget) {
        // Unwraps the target to a platform canvas and draws this node's recorded content onto it.
        AndroidCanvasAdapter.asAndroidCanvas(drawTarget).drawRenderNode(this.renderNode);
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final int getBlendMode() {
        return this.blendMode;
    }

    @Override
    public final int getCompositingStrategy() {
        return this.compositingStrategy;
    }

    @Override
    public final ComposeColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public final float getElevation() {
        return 0.0f;
    }

    @Override
    public final Matrix getMatrix() {
        Matrix matrix;
        // Allocates the cached matrix on first use, then overwrites it on every call, so a caller
        // that keeps the result sees it change on the next call.
        if ((matrix = this.matrix) == null) {
            matrix = new Matrix();
            this.matrix = matrix;
        }
        this.renderNode.getMatrix(matrix);
        return matrix;
    }

    @Override
    public final ComposeRenderEffect getRenderEffect() {
        return null;
    }

    @Override
    public final float getRotationX() {
        return this.rotationX;
    }

    @Override
    public final float getRotationY() {
        return 0.0f;
    }

    @Override
    public final float getRotationZ() {
        return this.rotationZ;
    }

    @Override
    public final float getScaleX() {
        return this.scaleX;
    }

    @Override
    public final float getScaleY() {
        return this.scaleY;
    }

    @Override
    public final float getShadowElevation() {
        return this.shadowElevation;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final long getTopLeft() {
        return this.topLeft;
    }

    @Override
    public final float getTranslationX() {
        return 0.0f;
    }

    @Override
    public final float getTranslationY() {
        return 0.0f;
    }

    @Override
    public final boolean hasDisplayList() {
        return this.renderNode.hasDisplayList();
    }

    @Override
    public final void resetRotation() {
        RenderNodeCompat.resetPivot(this.renderNode);
    }

    @Override
    public final void resetRotationY() {
        RenderNodeApi.resetRotationY(this.renderNode);
    }

    @Override
    public final void resetTranslationX() {
        RenderNodeApi.resetTranslationX(this.renderNode);
    }

    @Override
    public final void resetTranslationY() {
        RenderNodeApi.resetTranslationY(this.renderNode);
    }

    @Override
    public final void clearLayerColorFilter() {
        Paint layerPaint;
        // Reuses the paint shared with setBlendMode and setColorFilter, then reruns
        // updateLayerStrategy so the node's paint and layer mode stay in step.
        if ((layerPaint = this.layerPaint) == null) {
            layerPaint = new Paint();
            this.layerPaint = layerPaint;
        }
        layerPaint.setColorFilter(null);
        this.updateLayerStrategy();
    }

    @Override
    public final void setAlpha(final float alpha) {
        this.alpha = alpha;
        RenderNodeCompat.setAlpha(this.renderNode, alpha);
    }

    @Override
    public final void setBlendMode(final int blendMode) {
        this.blendMode = blendMode;
        Paint layerPaint;
        if ((layerPaint = this.layerPaint) == null) {
            layerPaint = new Paint();
            this.layerPaint = layerPaint;
        }
        // The blend mode number is converted to the platform BlendMode before it goes on the
        // paint; updateLayerStrategy then forces strategy 1 unless the value is 3.
        layerPaint.setBlendMode(AndroidMappers.toAndroidBlendMode(blendMode));
        this.updateLayerStrategy();
    }

    @Override
    public final void setClipToOutline(final boolean clipToOutlineEnabled) {
        this.clipToOutlineEnabled = clipToOutlineEnabled;
        this.updateClipAndOutline();
    }

    @Override
    public final void setColorFilter(final ComposeColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        // Below API 31 the filter is applied through the layer paint.
        if (Build.VERSION.SDK_INT >= 31) {
            // A null filter clears the node's filter; updateLayerStrategy below then returns to
            // the requested strategy if the blend mode is 3.
            RenderNodeFilterApi.setColorFilter(this.renderNode, colorFilter != null ? colorFilter.nativeColorFilter() : null);
        } else {
            Paint layerPaint;
            if ((layerPaint = this.layerPaint) == null) {
                layerPaint = new Paint();
                this.layerPaint = layerPaint;
            }
            layerPaint.setColorFilter(colorFilter != null ? colorFilter.nativeColorFilter() : null);
        }
        this.updateLayerStrategy();
    }

    @Override
    public final void setCompositingStrategy(final int compositingStrategy) {
        this.compositingStrategy = compositingStrategy;
        this.updateLayerStrategy();
    }

    @Override
    public final void setOutline(final Outline outline, final long n) {
        RenderNodeCompat.setOutline(this.renderNode, outline);
        // Only whether the outline is null is recorded, and updateClipAndOutline uses that to
        // choose between bounds clipping and outline clipping.
        this.outlineValid = (outline != null);
        this.updateClipAndOutline();
    }

    @Override
    public final void setPivotOffset(final long topLeft) {
        // An unspecified offset (both packed halves NaN) clears the pivot.
        if ((9223372034707292159L & topLeft) == 9205357640488583168L) {
            RenderNodeCompat.clearPivot(this.renderNode);
            return;
        }
        // The high 32 bits carry pivot X and the low 32 bits carry pivot Y, each as raw float
        // bits; for example, 0x3F8000003F800000 gives a pivot of (1, 1).
        RenderNodeCompat.setPivotX(this.renderNode, Float.intBitsToFloat((int) (topLeft >> 32)));
        RenderNodeCompat.setPivotY(this.renderNode, Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL)));
    }

    @Override
    public final void setPosition(final long layerSize, final int left, final int top) {
        final RenderNode renderNode = this.renderNode;
        // The width sits in the high 32 bits and the height in the low 32 bits; for example, width
        // 100, height 50, left 10 and top 20 give the edges (10, 20, 110, 70).
        final int right = (int)(layerSize >> 32) + left;
        final int bottom = (int)(0xFFFFFFFFL & layerSize) + top;
        RenderNodeApi.setPosition(renderNode, left, top, right, bottom);
        this.layerSize = com.bumptech.glide.e_2.y(layerSize);
    }

    @Override
    public final void setRotationX(final float rotationX) {
        this.rotationX = rotationX;
        RenderNodeCompat.setRotationX(this.renderNode, rotationX);
    }

    @Override
    public final void setRotationZ(final float rotationZ) {
        this.rotationZ = rotationZ;
        RenderNodeApi.setRotationZ(this.renderNode, rotationZ);
    }

    @Override
    public final void setScaleX(final float scaleX) {
        this.scaleX = scaleX;
        RenderNodeCompat.setScaleX(this.renderNode, scaleX);
    }

    @Override
    public final void setScaleY(final float scaleY) {
        this.scaleY = scaleY;
        RenderNodeCompat.setScaleY(this.renderNode, scaleY);
    }

    @Override
    public final void setShadowElevation(final float shadowElevation) {
        this.shadowElevation = shadowElevation;
        RenderNodeCompat.setShadowElevation(this.renderNode, shadowElevation);
    }

    @Override
    public final void setSize(final long size) {
        this.size = size;
        RenderNodeApi.setSpotShadowColor(this.renderNode, AndroidMappers.toAndroidColor(size));
    }

    @Override
    public final void setTopLeft(final long topLeft) {
        this.topLeft = topLeft;
        RenderNodeApi.setAmbientShadowColor(this.renderNode, AndroidMappers.toAndroidColor(topLeft));
    }

    /**
     * Clips to the node's bounds when clipping is enabled but no outline is set, clips to the
     * outline when both are present, and turns both off when clipping is disabled. For example,
     * enabling clipping before setOutline clips to bounds, and a later non-null outline switches
     * to outline clipping.
     */
    public final void updateClipAndOutline() {
        final boolean clipToOutlineEnabled = this.clipToOutlineEnabled;
        final boolean shouldClip = clipToOutlineEnabled && !this.outlineValid;
        final boolean b = clipToOutlineEnabled && this.outlineValid;
        // Both applied flags start false, so the first time clipping is enabled the new value is
        // always pushed to the node.
        if (shouldClip != this.clipToOutlineApplied) {
            this.clipToOutlineApplied = shouldClip;
            RenderNodeApi.setClipToBounds(this.renderNode, shouldClip);
        }
        if (b != this.outlineClippingApplied) {
            this.outlineClippingApplied = b;
            RenderNodeCompat.setOutlined(this.renderNode, b);
        }
    }
}
