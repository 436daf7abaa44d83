/*
 * Inflates the address row layout, checks its required children and returns a binding that keeps
 * the root LinearLayout, the arrow image and the address text. inflate reports the first missing
 * child through a NullPointerException that names it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.audio.i;

import ru.dalravel.intercom.R;

import binding.ViewBinding;

public final class AddressItemBinding implements ViewBinding {
    /**
     * Every instance made by inflate has bindingType 0; other values only arrive through the
     * public constructor.
     */
    public final int bindingType;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout llContentLeft;

    @NonNull
    public final TextView tvAddress;

    public AddressItemBinding(
                               @NonNull LinearLayout linearLayout,
                               @NonNull ImageView imageView,
                               @NonNull LinearLayout linearLayout2,
                               @NonNull TextView textView,
                               int bindingType) {
        this.bindingType = bindingType;
        this.rootView = linearLayout;
        this.ivArrow = imageView;
        this.llContentLeft = linearLayout2;
        this.tvAddress = textView;
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // The layout is inflated with attachToRoot false, so the caller decides when the row is
        // added to its parent.
        View inflate = layoutInflater.inflate(R.layout.item_address, viewGroup, false);
        // id is reassigned before each lookup so the error message names the child that was
        // missing, checking ivArrow first and then tvAddress.
        int id = R.id.ivArrow;
        ImageView imageView = (ImageView) i.j(id, inflate);
        if (imageView != null) {
            // The root view is passed as both rootView and llContentLeft, so the two fields refer
            // to the same LinearLayout.
            LinearLayout linearLayout = (LinearLayout) inflate;
            id = R.id.tvAddress;
            TextView textView = (TextView) i.j(id, inflate);
            if (textView != null)
                return new AddressItemBinding(linearLayout, imageView, linearLayout, textView, 0);

            throw new NullPointerException("Missing required view with ID: "
                    .concat(inflate.getResources().getResourceName(id)));
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(inflate.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
