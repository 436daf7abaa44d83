package app.navigation2;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.feature.tutorial.TutorialFragment;

/**
 * kind picks the host, and target must match it. 0 is a TutorialFragment, 1 a ViewPager, 2 a
 * ViewPager2; any other value does nothing.
 */
public final class PageChangeListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }

    // Unused no-op handlers.
    private final void onPageIgnored(TabLayout.Tab tab) {}

    private final void onStateIgnored(TabLayout.Tab tab) {}

    private final void onPageSkipped(TabLayout.Tab tab) {}

    private final void onStateSkipped(TabLayout.Tab tab) {}

    private final void onPageDropped(TabLayout.Tab tab) {}

    private final void onStateDropped(TabLayout.Tab tab) {}

    /**
     * Kind 0 gives the tab's view the selected-dot drawable. Kinds 1 and 2 move the pager to the
     * tab's position.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Fragment fragment = (TutorialFragment) target;
                tab.view.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_dot_selected));
                return;
            }
            case 1:
                ((ViewPager) target).setCurrentItem(tab.getPosition());
                return;
            case 2:
                ((ViewPager2) target).setCurrentItem(tab.getPosition());
                return;
            default:
                return;
        }

    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Only kind 0 acts, and a null tab is ignored.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        switch (kind) {
            case 0:
                if (tab != null) {

                    TutorialFragment fragment = (TutorialFragment)target;
                    // Dots after the current page get the default drawable, and the rest get the
                    // viewed drawable. With page 2, for example, dot 3 is default and dots 0 to 2
                    // are viewed.
                    tab.view.setBackground(ContextCompat.getDrawable(fragment.requireContext(), tab.getPosition() > fragment.getViewModel().pageState.getValue().intValue() ? R.drawable.ic_dot_default : R.drawable.ic_dot_viewed));

                }
                return;
            default:
                return;
        }
    }
}
