/*
 * Holds a linear root layout plus a divider, a tab layout, a material toolbar and a ViewPager2,
 * each final and assigned once; getRoot returns that root for a_2.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import z8.a_2;

public final class TabsPagerBinding implements a_2 {

    public final LinearLayout root;

    public final View divider;

    public final TabLayout tabLayout;

    public final MaterialToolbar toolbar;

    public final ViewPager2 pager;

    public TabsPagerBinding(LinearLayout root, View divider, TabLayout tabLayout, MaterialToolbar toolbar, ViewPager2 pager) {
        // Nothing is validated here, so every field holds precisely the reference the caller
        // supplied, even null.
        this.root = root;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
