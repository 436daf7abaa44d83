/*
 * Lifecycle observer bound to a ComponentActivity whose callback switches on kind: kind 0 reacts
 * only to ON_STOP, while any other kind hands the activity, source and event to
 * ComponentActivity.c.
 */
package app.belverix;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;

public final class ActivityLifecycleObserver implements w_2 {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void c(y_2 source, o_2 event) {
        int kind = this.kind;
        ComponentActivity componentActivity = activity;
        switch (kind) {
            default:
                ComponentActivity.c(componentActivity, source, event);
            return;
            case 0:
                int ignored = ComponentActivity.a_3;
                if (event == o_2.ON_STOP) {
                    // On stop, pending input events on the decor view are canceled. getWindow and
                    // peekDecorView may each yield null, so both are checked, and with no decor
                    // view nothing happens.
                    Window window = componentActivity.getWindow();
                    if (window != null) {
                        View view = window.peekDecorView();
                        if (view != null) {
                            view.cancelPendingInputEvents();
                        }
                    }
                }
        }

    }
}
