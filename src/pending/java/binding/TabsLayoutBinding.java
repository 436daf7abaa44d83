/*
 * View binding that keeps direct references to a constraint-layout root plus a material button, an
 * image button, a tab layout and a view pager, so callers reach these views through fields rather
 * than lookups.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import viewbinding.ViewBinding;

public final class TabsLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton button;

    public final ImageButton imageButton;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public TabsLayoutBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ImageButton imageButton, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.button = materialButton;
        this.imageButton = imageButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @Override
    public final View getRoot() {
        // Returns the constraint layout given at construction, with no lookup.
        return this.root;
    }
}
