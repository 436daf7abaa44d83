/*
 * View binding that serves two layouts through one class. Kind 1 is built from a LinearLayout with
 * a MaterialCardView, an ImageView, a ShapeableImageView and three TextViews. Kind 0 is built from
 * a ConstraintLayout with two CircleClipTapViews, two inner ConstraintLayouts and two
 * AppCompatTextViews. Each constructor fixes kind and maps its views onto the shared fields, so
 * one field holds different view types depending on kind. getRoot casts root back to the layout
 * type that matches the kind.
 */
package viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.dalravel.intercom.feature.video_player.impl.doubleTapView.CircleClipTapView;

import binding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final int kind;

    public final ViewGroup root;

    /**
     * Sets kind 1; the first TextView becomes dividerView, and the next two become titleView and
     * subtitleView.
     */
    public CardBinding(LinearLayout linearLayout, MaterialCardView materialCardView, ImageView imageView, ShapeableImageView shapeableImageView, TextView textView, TextView textView2, TextView textView3) {

        this.kind = 1;

        this.root = linearLayout;

        this.cardRoot = materialCardView;

        this.imageView = imageView;

        this.avatarView = shapeableImageView;

        this.dividerView = textView;

        this.titleView = textView2;

        this.subtitleView = textView3;
    }

    @Override
    public final View getRoot() {
        // The cast matches the constructor that set kind, because only 0 and 1 are ever assigned.
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (LinearLayout) this.root;
        }
    }

    /**
     * Sets kind 0; the tap views fill avatarView and dividerView, and the two inner layouts fill
     * cardRoot and imageView.
     */
    public CardBinding(ConstraintLayout constraintLayout, CircleClipTapView circleClipTapView, CircleClipTapView circleClipTapView2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {

        this.kind = 0;

        this.root = constraintLayout;

        this.avatarView = circleClipTapView;

        this.dividerView = circleClipTapView2;

        this.cardRoot = constraintLayout2;

        this.imageView = constraintLayout3;

        this.titleView = appCompatTextView;

        this.subtitleView = appCompatTextView2;
    }

    public final View avatarView;

    public final View dividerView;

    public final ViewGroup cardRoot;

    public final View imageView;

    public final TextView titleView;

    public final TextView subtitleView;
}
