/*
 * Forwards each call of b to one of two static ChatAdapter methods, chosen by the selector,
 * passing the adapter followed by the slider, the float and the boolean unchanged.
 */
package im.threads.ui.adapters;

import com.google.android.material.slider.Slider;

import ff.g_2;

public final class ChatAdapterSliderListener implements g_2 {
    public final ChatAdapter adapter;
    // Chooses which adapter callback handles the slider change
    public final int selector;

    public ChatAdapterSliderListener(ChatAdapter adapter, int selector) {
        this.selector = selector;
        this.adapter = adapter;
    }

    @Override
    public void b(Slider slider, float f, boolean z) {
        // Only 0 routes to s; any other value routes to e.
        switch (selector) {
            case 0:
                ChatAdapter.s(adapter, slider, f, z);
                break;
            default:
                ChatAdapter.e(adapter, slider, f, z);
                break;
        }

    }
}
