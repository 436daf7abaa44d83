/*
 * Keeps a CameraItemBinding in data and passes its rootLayout to the b2 superclass constructor.
 */
package ui.home;

import androidx.recyclerview.widget.b2;

import app.ui.binding.CameraItemBinding;

public final class ItemViewHolder extends b2 {
    public final CameraItemBinding data;

    public ItemViewHolder(CameraItemBinding cameraItemBinding) {
        super(cameraItemBinding.rootLayout);
        this.data = cameraItemBinding;
    }
}
