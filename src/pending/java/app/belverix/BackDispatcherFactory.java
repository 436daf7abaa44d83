/*
 * Factory for a BackHost: kind 0 creates a v7.a_2, passes it to the host's navigation event
 * dispatcher and returns it; any other kind returns a new BackDispatcher over k0_2 kind 14.
 */
package app.belverix;

import androidx.lifecycle.k0_2;

public final class BackDispatcherFactory implements mo.a_2 {
    public final int kind;
    public final BackHost activity;

    public BackDispatcherFactory(BackHost activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                v7.a_2 callback = new v7.a_2();

                activity.getNavigationEventDispatcher().b(callback);
                return callback;
            default:
                BackDispatcher dispatcher = new BackDispatcher(new k0_2(14, activity));

                return dispatcher;
        }

    }

}
