/*
 * View binding with a FrameLayout root that holds a ConstraintLayout, two more FrameLayouts, three
 * images, a circular progress indicator and title and subtitle texts; getRoot returns the root.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import binding.ViewBinding;

/**
 * Fields are final and public, so callers read the views straight from them.
 */
public final class ProgressBinding implements ViewBinding {

    public final FrameLayout root;

    /**
     * imageA and imageB are separate from iconView, the third ImageView argument, which comes
     * after the two inner frames.
     */
    public final ImageView imageA;

    public final ImageView imageB;

    public final ConstraintLayout containerLayout;

    public final FrameLayout frameA;

    public final FrameLayout frameB;

    public final ImageView iconView;

    public final CircularProgressIndicator progressIndicator;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Stores each of the ten views under the field of the same name, with no null checks.
     */
    public ProgressBinding(FrameLayout root, ImageView imageA, ImageView imageB, ConstraintLayout containerLayout, FrameLayout frameA, FrameLayout frameB, ImageView iconView, CircularProgressIndicator progressIndicator, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.imageA = imageA;
        this.imageB = imageB;
        this.containerLayout = containerLayout;
        this.frameA = frameA;
        this.frameB = frameB;
        this.iconView = iconView;
        this.progressIndicator = progressIndicator;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
