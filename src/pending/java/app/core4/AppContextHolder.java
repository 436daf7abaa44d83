/*
 * Wraps an Android Context; both constructors take the context and store it in the single context
 * field.
 */
package app.core4;

import android.content.Context;

import app.core3.NavBackStack;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public AppContextHolder(Context context, NavBackStack backStack) {
        this.context = context;
    }
}
