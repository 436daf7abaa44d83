package app.navigation2;

import androidx.fragment.app.k0_2;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.player.ui.DownloadSnackbars;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

import reflect.p_2;

/**
 * kind picks the host, and target must match it. 0 is a TutorialFragment, 1 a ViewPager, 2 a
 * ViewPager2, and any other value a VideoPlayerFragment.
 */
public final class PageChangeListener implements jf.e_2 {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }

    // Unused no-op handlers.
    private final void onPageIgnored(jf.h_2 state) {}

    private final void onStateIgnored(jf.h_2 state) {}

    private final void onPageSkipped(jf.h_2 state) {}

    private final void onStateSkipped(jf.h_2 state) {}

    private final void onPageDropped(jf.h_2 state) {}

    private final void onStateDropped(jf.h_2 state) {}

    /**
     * Kind 0 gives state.f the selected-dot drawable. Kinds 1 and 2 move the pager to state.c.
     */
    @Override
    public final void a(jf.h_2 state) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                k0_2 fragment = (TutorialFragment) target;
                state.f.setBackground(com.bumptech.glide.f_2.o(fragment.requireContext(), R.drawable.ic_dot_selected));
                return;
            }
            case 1:
                ((ViewPager) target).setCurrentItem(state.c);
                return;
            case 2:
                ((ViewPager2) target).b(state.c);
                return;
            default: {
                VideoPlayerFragment fragment = (VideoPlayerFragment) target;
                // Both branches show snackbar 143 first. If state.c is 0 or less, the query is
                // cleared. Otherwise it becomes the text form of state.a.
                if (state.c <= 0) {
                    p_2[] properties = VideoPlayerFragment.delegatedProperties;
                    DownloadSnackbars.show(fragment.getViewModel(), 143);
                    properties = VideoPlayerFragment.delegatedProperties;
                    fragment.getViewModel().setQuery(null);
                } else {
                    p_2[] properties = VideoPlayerFragment.delegatedProperties;
                    DownloadSnackbars.show(fragment.getViewModel(), 143);
                    fragment.getViewModel().setQuery(String.valueOf(state.a));
                }
                return;
            }
        }

    }

    /**
     * Only the video host reacts. Kinds 0 to 2 ignore this call.
     */
    @Override
    public final void b(jf.h_2 state) {

        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                VideoPlayerFragment fragment = (VideoPlayerFragment)target;

                // A null state clears the query without the snackbar. A non-null state with
                // state.c of 0 or less shows snackbar 143 and then clears the query.
                if ((state != null ? Integer.valueOf(state.c) : null) != null && state.c > 0) {

                    p_2[] properties = VideoPlayerFragment.delegatedProperties;
                    DownloadSnackbars.show(fragment.getViewModel(), 143);
                    fragment.getViewModel().setQuery(String.valueOf(state.a));
                } else {
                    if ((state != null ? Integer.valueOf(state.c) : null) != null) {

                        p_2[] properties = VideoPlayerFragment.delegatedProperties;
                        DownloadSnackbars.show(fragment.getViewModel(), 143);

                    }

                    p_2[] properties = VideoPlayerFragment.delegatedProperties;
                    fragment.getViewModel().setQuery(null);
                }

                break;
        }
    }

    /**
     * Only kind 0 acts, and a null state is ignored.
     */
    @Override
    public final void c(jf.h_2 state) {
        switch (kind) {
            case 0:
                if (state != null) {

                    TutorialFragment scrollState = (TutorialFragment)target;
                    // Dots after the current page get the default drawable, and the rest get the
                    // viewed drawable. With page 2, for example, dot 3 is default and dots 0 to 2
                    // are viewed.
                    state.f.setBackground(com.bumptech.glide.f_2.o(scrollState.requireContext(), state.c > ((Number)scrollState.getViewModel().pageState.getValue()).intValue() ? R.drawable.ic_dot_default : R.drawable.ic_dot_viewed));

                }
                return;
            default:
                return;
        }
    }
}
