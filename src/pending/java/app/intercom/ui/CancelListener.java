/*
 * Cancel listener for two kinds of dialog, chosen by kind. Kind 0 treats target as a LoginFragment
 * and removes observers from its login model's messages. Any other kind passes target and the
 * dialog to PermissionsActivity.h.
 */
package app.intercom.ui;

import android.content.DialogInterface;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.y_2;

import im.threads.ui.permissions.PermissionsActivity;

import java.util.Iterator;
import java.util.Map;

import kotlin.reflect.KProperty;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;
    /**
     * target must match kind, since onCancel casts it; a mismatch throws ClassCastException at
     * cancel time.
     */
    public CancelListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                LoginFragment loginFragment = (LoginFragment) target;
                KProperty[] reflectPropertyArr = LoginFragment.bindingProperties;
                g0_2 messages = loginFragment.getLoginModel().messages;
                y_2 owner = loginFragment.getViewLifecycleOwner();

                // Detach every observer bound to the fragment's view lifecycle.
                messages.getClass();
                g0_2.a("removeObservers");
                // Each entry whose value's d(owner) returns true has its key passed to messages.h.
                // The loop returns once the iterator is exhausted, so case 0 never falls into
                // default.
                Iterator it = messages.b.iterator();
                while (true) {
                    p.b_2 it2 = (p.b_2) it;
                    if (!it2.hasNext()) {
                        return;
                    }
                    Map.Entry entry = (Map.Entry) it2.next();
                    if (((f0_2) entry.getValue()).d(owner)) {
                        messages.h((i0_2) entry.getKey());
                    }
                }
            }
            default:
                PermissionsActivity.h((PermissionsActivity) target, dialogInterface);
                return;
        }
    }
}
