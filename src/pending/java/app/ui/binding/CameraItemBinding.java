/*
 * Creates bindings for the large and small camera item layouts. Both factories inflate without
 * attaching, check the same four children in the same order and build the binding the same way.
 * They differ only in which layout they inflate and which bindingType they store.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.audio.i;

import ru.dalravel.intercom.R;

import binding.ViewBinding;

/** Unified binding for item_camera_large.xml and item_camera_small.xml */
public final class CameraItemBinding implements ViewBinding {
    /**
     * 0 when the binding is built by inflateLarge, 1 when it is built by inflateSmall.
     */
    public final int bindingType;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFavorite;

    @NonNull
    public final ImageView ivSnapshot;

    /**
     * Refers to the same ConstraintLayout as rootView in both factories.
     */
    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final TextView tvCameraName;

    public CameraItemBinding(@NonNull ConstraintLayout constraintLayout,
                               @NonNull ConstraintLayout constraintLayout2,
                               @NonNull ImageView imageView,
                               @NonNull ImageView imageView2,
                               @NonNull TextView textView,
                               int bindingType) {
        this.bindingType = bindingType;
        this.rootView = constraintLayout;
        this.llRoot = constraintLayout2;
        this.ivFavorite = imageView;
        this.ivSnapshot = imageView2;
        this.tvCameraName = textView;
    }

    @NonNull
    public static CameraItemBinding inflateLarge(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_camera_large, viewGroup, false);
        // The root is cast before any child check, so a layout whose root is not a
        // ConstraintLayout fails with ClassCastException rather than with the missing-view
        // message.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int id = R.id.ivFavorite;
        ImageView imageView = (ImageView) i.j(id, inflate);
        if (imageView != null) {
            id = R.id.ivSnapshot;
            ImageView imageView2 = (ImageView) i.j(id, inflate);
            if (imageView2 != null) {
                // mcvSnapshot must be present, but it is not stored in the binding.
                id = R.id.mcvSnapshot;
                if (i.j(id, inflate) != null) {
                    id = R.id.tvCameraName;
                    TextView textView = (TextView) i.j(id, inflate);
                    // Reaching this point means ivFavorite, ivSnapshot, mcvSnapshot and
                    // tvCameraName were all found. Otherwise, the first missing one leaves its id
                    // in id for the message below.
                    if (textView != null)
                        return new CameraItemBinding(constraintLayout, constraintLayout, imageView, imageView2, textView, 0);
                }
            }
        }
        // One throw covers all four checks, because every failed check falls through to it with id
        // still set.
        throw new NullPointerException("Missing required view with ID: "
                .concat(inflate.getResources().getResourceName(id)));
    }

    @NonNull
    public static CameraItemBinding inflateSmall(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Runs the same sequence as inflateLarge against the small layout and ends with
        // bindingType 1.
        View inflate = layoutInflater.inflate(R.layout.item_camera_small, viewGroup, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int id = R.id.ivFavorite;
        ImageView imageView = (ImageView) i.j(id, inflate);
        if (imageView != null) {
            id = R.id.ivSnapshot;
            ImageView imageView2 = (ImageView) i.j(id, inflate);
            if (imageView2 != null) {
                id = R.id.mcvSnapshot;
                if (i.j(id, inflate) != null) {
                    id = R.id.tvCameraName;
                    TextView textView = (TextView) i.j(id, inflate);
                    if (textView != null)
                        return new CameraItemBinding(constraintLayout, constraintLayout, imageView, imageView2, textView, 1);
                }
            }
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
