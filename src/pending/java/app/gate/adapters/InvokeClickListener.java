/*
 * Click listener that passes its stored ClickEvent to the host adapter's callback. Every action
 * code makes the same call, and the callback must be a DispatchLambda or the cast throws
 * ClassCastException.
 */
package app.gate.adapters;

import android.view.View;

import address.DispatchLambda;

public final class InvokeClickListener implements View.OnClickListener {
    public final int action;
    public final ClickEvent item;
    public final FilterListAdapter host;

    public InvokeClickListener(FilterListAdapter host, ClickEvent clickEvent, int action) {
        this.action = action;
        this.host = host;
        this.item = clickEvent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((DispatchLambda) this.host.callback).invoke(this.item);
                return;
            default:
                ((DispatchLambda) this.host.callback).invoke(this.item);
                return;
        }
    }
}
