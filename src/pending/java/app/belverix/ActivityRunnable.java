/*
 * Runnable bound to a ComponentActivity: kind 0 hands the activity to ComponentActivity.d, and any
 * other kind calls invalidateMenu so the options menu is rebuilt.
 */
package app.belverix;

import androidx.activity.ComponentActivity;

public final class ActivityRunnable implements Runnable {
    public final ComponentActivity activity;

    public final int kind;

    public ActivityRunnable(ComponentActivity componentActivity, int kind) {
        // kind is not range-checked; every nonzero value takes the invalidateMenu path.
        this.kind = kind;
        activity = componentActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ComponentActivity componentActivity = activity;
        switch (kind) {
            case 0:
                ComponentActivity.d(componentActivity);
                return;
            default: {
                int ignored = ComponentActivity.a_3;
                componentActivity.invalidateMenu();
                return;
            }
        }

    }
}
