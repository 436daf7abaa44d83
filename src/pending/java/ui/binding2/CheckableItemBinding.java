/*
 * View binding that keeps a root, a content view, a check icon and a text view, with getRoot
 * casting the root to the layout class chosen by type. The static inflate builds it from
 * item_checkable, requires two child IDs and uses the constructor that sets type 2. The other
 * constructors either set type 3 or take type directly from the caller.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.audio.i;

import ru.dalravel.intercom.R;

import viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {

    // Selects which layout type the root view is cast to.
    public final int type;

    public final ViewGroup root;

    public final View content;

    public final View checkIcon;

    public final View text;

    /**
     * The caller supplies type, which must match the root's real class, or getRoot fails its cast.
     */
    public CheckableItemBinding(ViewGroup viewGroup, View view, View view2, View view3, int type) {
        this.type = type;
        this.root = viewGroup;
        this.content = view;
        this.checkIcon = view2;
        this.text = view3;
    }

    public static CheckableItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The row is inflated without being attached; the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.item_checkable, viewGroup, false);
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        // missingId tracks the ID being looked up, so the exception names the first required view
        // that came back null; for example, a present isChecked with an absent tvText reports
        // tvText.
        int missingId = R.id.isChecked;
        ImageView checkedImageView = (ImageView) i.j(R.id.isChecked, inflate);
        if (checkedImageView != null) {
            missingId = R.id.tvText;
            TextView textView = (TextView) i.j(R.id.tvText, inflate);
            if (textView != null) {
                // The same ConstraintLayout fills both root and content.
                return new CheckableItemBinding(constraintLayout, constraintLayout, checkedImageView, textView);
            }
        }
        String resourceNameId = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceNameId));
    }

    @Override
    public final View getRoot() {
        // Type 1 expects a FrameLayout root, while 0, 2 and every other value, including 3, expect
        // a ConstraintLayout.
        switch (this.type) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (FrameLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    public CheckableItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView) {
        this.type = 2;
        this.root = constraintLayout;
        this.content = constraintLayout2;
        this.checkIcon = imageView;
        this.text = textView;
    }

    /**
     * Type 3 stores the ImageView in text and the two TextViews in content and checkIcon, so these
     * fields hold different view kinds than in the other constructors.
     */
    public CheckableItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2) {
        this.type = 3;
        this.root = constraintLayout;
        this.text = imageView;
        this.content = textView;
        this.checkIcon = textView2;
    }
}
