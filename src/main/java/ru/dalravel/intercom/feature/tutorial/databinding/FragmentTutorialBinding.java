/*
 * Gives the tutorial fragment fields for its close icon, pager, dot tabs and button. Each view is
 * found once by id under the root that bind receives, and getRoot hands that same root back.
 */
package ru.dalravel.intercom.feature.tutorial.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.dalravel.intercom.feature.tutorial.R;

/**
 * Binds fragment_tutorial: close, the tips' pager, its dots and its button.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 vpTips;

  @NonNull
  public final TabLayout tlDots;

  @NonNull
  public final Button btnNext;

  /**
   * All four lookups run once here, with findViewById on the root, so later reads are plain field
   * access.
   */
  private FragmentTutorialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.vpTips = rootView.findViewById(R.id.vpTips);
    this.tlDots = rootView.findViewById(R.id.tlDots);
    this.btnNext = rootView.findViewById(R.id.btnNext);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentTutorialBinding((LinearLayout) rootView);
  }
}
