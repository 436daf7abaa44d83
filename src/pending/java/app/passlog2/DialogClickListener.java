/*
 * Dialog button handler bound to one pass log item and an action code. Action 0 calls
 * owner.updateItem with false and action 1 calls it with true. Any other code logs an analytics
 * event that carries the item's pass type under pass_type, then dismisses the dialog.
 */
package app.passlog2;

import android.content.DialogInterface;

import java.util.Map;

import app.passlog.PassLogItem;
import wn.j_2;
import xn.z_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final PassLogFragment owner;
    public final PassLogItem item;
    public final int action;

    public DialogClickListener(PassLogFragment owner, PassLogItem item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            owner.updateItem(item, false);
        } else if (action == 1) {
            owner.updateItem(item, true);
        } else {
            PassLogViewModel viewModel = owner.getViewModel();
            Map map = z_2.w0(new j_2("pass_type", item.passType));
            viewModel.analytics.logEvent(53, map);
            // Only this branch dismisses the dialog itself.
            dialog.dismiss();
        }
    }
}
