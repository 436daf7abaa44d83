/*
 * View binding whose LinearLayout root holds a WheelPicker, two divider views and label, value and
 * unit text views; getRoot returns the root.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import binding.ViewBinding;

public final class PickerBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView labelView;

    public final TextView valueView;

    public final View dividerTop;

    public final View dividerBottom;

    public final WheelPicker wheelPicker;

    public final TextView unitView;

    /**
     * Assigns each argument to the field of the same name with no checks, so a null argument stays
     * null in its field.
     */
    public PickerBinding(LinearLayout root, TextView labelView, TextView valueView, View dividerTop, View dividerBottom, WheelPicker wheelPicker, TextView unitView) {
        this.root = root;
        this.labelView = labelView;
        this.valueView = valueView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.wheelPicker = wheelPicker;
        this.unitView = unitView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
