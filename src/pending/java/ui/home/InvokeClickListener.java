/*
 * Click listener that calls a stored Function1 with a stored HomeItem. Every kind value runs that
 * same call, and the clicked view is ignored.
 */
package ui.home;

import android.view.View;

import app.home.HomeItem;

import kotlin.jvm.functions.Function1;

public final class InvokeClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 callback;
    public final HomeItem item;

    /**
     * kind only selects a switch branch in onClick, and since each branch makes the identical
     * call, any int behaves alike.
     */
    public InvokeClickListener(Function1 function1, HomeItem homeItem, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.item = homeItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                return;
            case 1:
                this.callback.invoke(this.item);
                return;
            default:
                this.callback.invoke(this.item);
                return;
        }
    }
}
