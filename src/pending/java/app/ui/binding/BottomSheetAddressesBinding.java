/*
 * Binds an already inflated bottom sheet view and keeps its root as a NestedScrollView. The view
 * must contain a top child and the addresses RecyclerView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.media3.common.audio.i;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalravel.intercom.R;

import binding.ViewBinding;

public final class BottomSheetAddressesBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final RecyclerView rvAddresses;

    public BottomSheetAddressesBinding(
                                        @NonNull NestedScrollView nestedScrollView,
                                        @NonNull RecyclerView recyclerView) {
        this.rootView = nestedScrollView;
        this.rvAddresses = recyclerView;
    }

    /**
     * ivBottomSheetTop must exist but is not kept in the binding. A missing child throws
     * NullPointerException naming it by resource name, and a root that is not a NestedScrollView
     * fails the cast.
     */
    public static BottomSheetAddressesBinding bind(@NonNull View view) {
        int id = R.id.ivBottomSheetTop;
        if (i.j(id, view) != null) {
            // rvAddresses is checked only after the top child is found, so when both are missing
            // the message names ivBottomSheetTop.
            id = R.id.rvAddresses;
            RecyclerView recyclerView = (RecyclerView) i.j(id, view);
            if (recyclerView != null)
                return new BottomSheetAddressesBinding((NestedScrollView) view, recyclerView);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
