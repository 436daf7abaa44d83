/*
 * Gives the temporary-codes screen typed access to its toolbar, empty label, refresh layout and
 * list, each found once by id under a LinearLayout root when bind runs. The root is kept in the
 * public field clRoot, which getRoot also returns, so callers can reach it either way.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.feature.familyaccess.R;

/** Binds fragment_temporary_code: the toolbar, the empty label and the pull-to-refresh list. */
public final class TemporaryCodesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvTemporaryCodes;

  private TemporaryCodesBinding(@NonNull LinearLayout rootView) {
    this.clRoot = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tvEmpty = rootView.findViewById(R.id.tvEmpty);
    this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    this.rvTemporaryCodes = rootView.findViewById(R.id.rvTemporaryCodes);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return clRoot;
  }

  @NonNull
  public static TemporaryCodesBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast throws; each of the four ids must
    // also be present in it.
    return new TemporaryCodesBinding((LinearLayout) rootView);
  }
}
