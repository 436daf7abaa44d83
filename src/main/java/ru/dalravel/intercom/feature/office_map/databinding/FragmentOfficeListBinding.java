/*
 * Binds the fragment_office_list layout. inflate passes the inflated LinearLayout root to bind,
 * which requires a RecyclerView with id rvOffices and a MaterialToolbar with id toolbar and stores
 * them with the root.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.feature.office_map.R;

public final class FragmentOfficeListBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOffices;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentOfficeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOffices, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rvOffices = rvOffices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.fragment_office_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficeListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error names the missing view.
    int id;
    // rvOffices is checked first, so if both views are missing, the error names rvOffices.
    missingId: {
      id = R.id.rvOffices;
      RecyclerView rvOffices = ViewBindings.findChildViewById(rootView, id);
      if (rvOffices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last here. A wrong root type surfaces as a ClassCastException only
      // after both lookups succeed.
      return new FragmentOfficeListBinding((LinearLayout) rootView, rvOffices, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
