/*
 * Runs when a popup closes. It cancels the coroutine scope stored on the placement object, if
 * there is one, and then calls the placement's dismiss callback, so work tied to the popup is
 * cancelled before the owner learns of the dismissal.
 */
package app.tooltip;

import android.widget.PopupWindow;

import placement.VerticalPlacement;

import callbacks.Producer;

import scope.ScopeHandle;

import coroutines.CoroutineLauncher;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final VerticalPlacement holder;

    public PopupDismissListener(VerticalPlacement verticalPlacement) {
        this.holder = verticalPlacement;
    }

    @Override
    public final void onDismiss() {
        VerticalPlacement verticalPlacement = this.holder;
        // The scope may be null; the dismiss callback runs in either case.
        ScopeHandle scope = (ScopeHandle) verticalPlacement.scope;
        if (scope != null) {
            CoroutineLauncher.cancel(scope, null);
        }
        ((Producer) verticalPlacement.dismissCallback).invoke();
    }
}
