/*
 * Gives the container screen typed access to its toolbar, tab strip and pager, each found once by
 * id under a LinearLayout root when bind runs. This class only holds the views; it does not attach
 * the tabs to the pager or fill the pager.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import ru.dalravel.intercom.feature.familyaccess.R;

/** Binds fragment_grant_access_container: the toolbar, the SMS/QR tabs and their pager. */
public final class FragmentGrantAccessContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGrantAccessContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrantAccessContainerBinding bind(@NonNull View rootView) {
    // bind expects the inflated root itself; a root that is not a LinearLayout throws on this
    // cast.
    return new FragmentGrantAccessContainerBinding((LinearLayout) rootView);
  }
}
