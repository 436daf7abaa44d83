/*
 * Click listener that calls dispatchDismiss with 3 on the stored snackbar in every mode. Modes 1
 * and 2 first read a screen class's delegated or binding property array, and mode 0 dismisses
 * directly.
 */
package ui;

import android.view.View;

import telrorex.InvitedUsersFragment;
import reflect.ReflectProperty;
import ru.dalravel.intercom.feature.player.impl.PlayerActivity;
import snackbar.SnackbarCompat;

public final class SwitchClickListener implements View.OnClickListener {

    public final int mode;

    public final SnackbarCompat snackbar;

    public SwitchClickListener(SnackbarCompat showHandlerCallback, int i) {
        this.mode = i;
        this.snackbar = showHandlerCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.snackbar.dispatchDismiss(3);
                return;
            case 1:
                ReflectProperty[] properties = PlayerActivity.delegatedProperties;
                this.snackbar.dispatchDismiss(3);
                return;
            default:
                ReflectProperty[] properties2 = InvitedUsersFragment.bindingProperties;
                this.snackbar.dispatchDismiss(3);
                return;
        }
    }
}
