/*
 * View binding holding a screen's root constraint layout, its bottom navigation bar, a content
 * layout and a footer view; getRoot returns the root layout given to the constructor.
 */
package binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ScreenBinding implements androidx.viewbinding.ViewBinding {
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout contentLayout;
    public final View footer;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments come in a different order from the fields: root first, then navigation, content
     * and footer.
     */
    public ScreenBinding(ConstraintLayout rootLayout, BottomNavigationView bottomNavigation,
                         ConstraintLayout contentLayout, View footer) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
        this.contentLayout = contentLayout;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
