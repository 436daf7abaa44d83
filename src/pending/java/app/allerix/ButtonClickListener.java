/*
 * Handles clicks for buttons of an AlleRixFragment, with the action code fixed when the listener
 * is built. Action 0 closes the host activity. Action 1 calls ud.c_2.g on the fragment and then
 * e(). Any other code opens a send-confirmation dialog whose buttons are wired back to listeners.
 */
package app.allerix;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.intercom.ui3.DialogActionListener;
import app.intercom.ui.DialogButtonListener;

import ru.dalravel.intercom.R;

/**
 * One listener class serves three buttons of AlleRixFragment, chosen by action.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final AlleRixFragment fragment;

    public ButtonClickListener(AlleRixFragment alleRixFragment, int action) {
        this.action = action;
        this.fragment = alleRixFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AlleRixFragment alleRixFragment = this.fragment;
        switch (action) {
            case 0: {
                to.p_2[] properties = AlleRixFragment.properties;
                Activity activity = alleRixFragment.getActivity();
                // A detached fragment has no activity, so the click does nothing rather than
                // failing.
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 1: {
                to.p_2[] properties = AlleRixFragment.properties;
                ud.c_2.g(alleRixFragment).e();
                break;
            }
            default: {
                to.p_2[] properties = AlleRixFragment.properties;
                Context context = alleRixFragment.getContext();
                // Without a context the dialog cannot be built, so the click is ignored.
                if (context != null) {
                    // The dialog uses the Intercom material alert theme overlay; its title and
                    // message ask the user to confirm sending the request.
                    pe.b_2 dialogBuilder = new pe.b_2(context, R.style.ThemeOverlay_Intercom_MaterialAlertDialog);
                    dialogBuilder.g(R.string.sending_request);
                    dialogBuilder.c(R.string.confirm_sending);
                    // Send goes to a DialogActionListener with code 4 on this fragment, and Cancel
                    // goes to a DialogButtonListener with code 15.
                    dialogBuilder.e(R.string.send, new DialogActionListener(alleRixFragment, 4))
                            .d(R.string.cancel, new DialogButtonListener(15))
                            .b();
                }
                break;
            }
        }
    }
}
