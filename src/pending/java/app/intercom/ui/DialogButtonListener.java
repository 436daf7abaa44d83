/*
 * Click listener that closes its dialog on any button press; buttonIndex alone picks cancel() or
 * dismiss(), and the which argument is never read. With DialogInterface, cancel() runs the
 * dialog's OnCancelListener (such as a CancelListener) and then dismisses, while dismiss() closes
 * it without that callback. The choice therefore decides whether cancel-side cleanup happens.
 */
package app.intercom.ui;

import android.content.DialogInterface;

import app.dispatch2.NavRouteGroupAlt;
import app.gate.adapters.TalraNexFragment;
import app.invite.ui.InviteUserFragment;
import app.allerix.AlleRixFragment;
import app.settings.callsettings.CallSettingsFragment;
import app.mivenor.MiveNorFragment;
import telrorex.InvitedUsersFragment;
import kotlin.reflect.KProperty;
import login.RegistrationFragment;
import requeststate.RequestStateFragment;
import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment;
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;
import ui.home.HomeFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction. Values 5, 9, 10, 11 and 16, and anything outside 0 to 16 including
     * negatives, dismiss; every other value cancels.
     */
    public final int buttonIndex;
    public DialogButtonListener(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KProperty[] reflectPropertyArr;
        switch (this.buttonIndex) {
            // Cases 0 to 4 cancel, so a cancel listener on the dialog runs; pairs 3 and 4, 6 and
            // 7, and 12 and 13 behave identically.
            case 0:
                reflectPropertyArr = LoginFragment.bindingProperties;
                dialog.cancel();
                return;
            case 1:
                reflectPropertyArr = InviteUserFragment.bindingProperties;
                dialog.cancel();
                return;
            case 2:
                reflectPropertyArr = TalraNexFragment.delegatedProperties;
                dialog.cancel();
                return;
            case 3:
                reflectPropertyArr = BaseVerifyFragment.bindingProperties;
                dialog.cancel();
                return;
            case 4:
                reflectPropertyArr = BaseVerifyFragment.bindingProperties;
                dialog.cancel();
                return;
            // Case 5 dismisses, closing the dialog with no OnCancelListener call.
            case 5:
                reflectPropertyArr = MiveNorFragment.delegatedProperties;
                dialog.dismiss();
                return;
            case 6:
                reflectPropertyArr = VideoPlayerFragment.delegatedProperties;
                dialog.cancel();
                return;
            case 7:
                reflectPropertyArr = VideoPlayerFragment.delegatedProperties;
                dialog.cancel();
                return;
            // Cases 8 and 9 read the same property array but differ in cancel versus dismiss.
            case 8:
                reflectPropertyArr = NavRouteGroupAlt.delegatedProperties;
                dialog.cancel();
                return;
            case 9:
                reflectPropertyArr = NavRouteGroupAlt.delegatedProperties;
                dialog.dismiss();
                return;
            // Cases 10 and 11 both dismiss without the cancel callback.
            case 10:
                reflectPropertyArr = HomeFragment.bindingProperties;
                dialog.dismiss();
                return;
            case 11:
                reflectPropertyArr = RequestStateFragment.delegatedProperties;
                dialog.dismiss();
                return;
            // Cases 12 to 15 go back to cancelling.
            case 12:
                reflectPropertyArr = InvitedUsersFragment.bindingProperties;
                dialog.cancel();
                return;
            case 13:
                reflectPropertyArr = InvitedUsersFragment.bindingProperties;
                dialog.cancel();
                return;
            case 14:
                reflectPropertyArr = CallSettingsFragment.propertyDelegates;
                dialog.cancel();
                return;
            case 15:
                reflectPropertyArr = AlleRixFragment.properties;
                dialog.cancel();
                return;
            case 16:
                reflectPropertyArr = RegistrationFragment.delegatedProperties;
                dialog.dismiss();
                return;
            // Any index above 16 or below 0 lands here and dismisses, exactly like 16.
            default:
                reflectPropertyArr = RegistrationFragment.delegatedProperties;
                dialog.dismiss();
                return;
        }
    }
}
