/*
 * Click listener that passes its stored HomeItem to the owner adapter's onDelete, cast to
 * DispatchLambda. Both kind branches make that same call, and the clicked view is not read.
 */
package ui.home;

import address.DispatchLambda;

import android.view.View;

import app.home.HomeItem;

import app.mivenor.MiveNorAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MiveNorAdapter owner;
    public final HomeItem item;

    public ActionClickListener(MiveNorAdapter miveNorAdapter, HomeItem homeItem, int kind) {
        this.kind = kind;
        this.owner = miveNorAdapter;
        this.item = homeItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.owner.onDelete).invoke(this.item);
                return;
            default:
                ((DispatchLambda) this.owner.onDelete).invoke(this.item);
                return;
        }
    }
}
