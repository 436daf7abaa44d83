/*
 * Click listener that runs one of four actions on a TalraNexFragment, chosen by a code fixed at
 * construction. Codes 0, 1 and 2 call the fragment's primary, secondary and tertiary handlers, and
 * any other code asks for location permissions.
 */
package app.gate.adapters;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final TalraNexFragment owner;

    public ActionClickListener(TalraNexFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                to.p_2[] properties = TalraNexFragment.properties;
                this.owner.handlePrimaryAction();
                return;
            }
            case 1: {
                to.p_2[] properties = TalraNexFragment.properties;
                this.owner.handleSecondaryAction();
                return;
            }
            case 2: {
                to.p_2[] properties = TalraNexFragment.properties;
                this.owner.handleTertiaryAction();
                return;
            }
            default: {
                to.p_2[] properties = TalraNexFragment.properties;
                // Fine and coarse location names go together in one array to a on the fragment's
                // permissionLauncher.
                this.owner.permissionLauncher.a(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                return;
            }
        }
    }
}
