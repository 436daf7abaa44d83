/*
 * Dialog button handler for HomeFragment with three behaviors chosen by kind: open the app's
 * system details screen, cancel the dialog, or dial a fixed number. The first two also set the
 * notification permission request status to true in the user session settings.
 */
package ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dispatch2.DismissDialogAction;

import kotlin.reflect.KProperty;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public PermissionDialogListener(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                KProperty[] delegatedProperties = HomeFragment.bindingProperties;
                // The status is saved before the settings screen opens, so it is already recorded
                // even if startActivity throws.
                homeFragment.getViewModel().userSession.settings.setNotificationPermissionRequestStatus(true);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context activity = homeFragment.getActivity();
                // Uri.fromParts builds a "package:" URI from the activity's package name; when the
                // fragment has no activity, null is passed as that part.
                intent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null));
                homeFragment.startActivity(intent);
                return;
            case 1:
                KProperty[] delegatedProperties2 = HomeFragment.bindingProperties;
                homeFragment.getViewModel().userSession.settings.setNotificationPermissionRequestStatus(true);
                dialogInterface.cancel();
                return;
            default:
                KProperty[] delegatedProperties3 = HomeFragment.bindingProperties;
                // Any kind other than 0 or 1 lands here, and the dialog is handed to
                // DismissDialogAction rather than cancelled directly.
                homeFragment.dialNumber("+70000000000", new DismissDialogAction(dialogInterface, 1));
                return;
        }
    }
}
