/*
 * Binding for a screen built on a ClickableMotionLayout. It stores, unchanged, the root, a nested
 * IncludedBinding, three image views, a content frame, a second ClickableMotionLayout, a
 * RecyclerView, a divider and a MaterialToolbar. getRoot returns the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.core.customview.ClickableMotionLayout;

import viewbinding.ViewBinding;

public final class MotionLayoutBinding implements ViewBinding {

    public final ClickableMotionLayout root;

    /**
     * Nested binding for an included layout, so the views inside it are reached through this
     * object.
     */
    public final IncludedBinding appBar;

    public final ImageView backButton;

    public final ImageView menuButton;

    public final ImageView closeButton;

    public final FrameLayout contentFrame;

    /**
     * Stored separately from root, and getRoot never returns this field, even when the caller
     * passes the same view for both.
     */
    public final ClickableMotionLayout motionLayout;

    public final RecyclerView list;

    public final View divider;

    public final MaterialToolbar toolbar;

    public MotionLayoutBinding(ClickableMotionLayout clickableMotionLayout, IncludedBinding includedBinding,
            ImageView imageView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout,
            ClickableMotionLayout clickableMotionLayout2, RecyclerView recyclerView, View view,
            MaterialToolbar materialToolbar) {
        this.root = clickableMotionLayout;
        this.appBar = includedBinding;
        this.backButton = imageView;
        this.menuButton = imageView2;
        this.closeButton = imageView3;
        this.contentFrame = frameLayout;
        this.motionLayout = clickableMotionLayout2;
        this.list = recyclerView;
        this.divider = view;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
