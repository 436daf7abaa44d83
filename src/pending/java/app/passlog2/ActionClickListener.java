/*
 * Click handler for the pass log screen whose behaviour is fixed by the action code given at
 * construction. Action 0 reads the view model's current item list and starts a PushTaskCoroutine
 * over it through c0_2.y. Any other action navigates from the owner fragment with a
 * PlacesSyncHolder.
 */
package app.passlog2;

import android.view.View;

import androidx.lifecycle.w0_2;

import animation.PlacesSyncHolder;

import app.push.tasks.PushTaskCoroutine;

import extensions.NavExtensions;

import java.util.List;

import navigation.NavigationHelper;
import xn.s_2;
import yo.c0_2;

public final class ActionClickListener implements View.OnClickListener {
    public final PassLogFragment owner;
    public final int action;

    public ActionClickListener(PassLogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            PassLogViewModel viewModel = owner.getViewModel();
            List value = (List) viewModel.items.data.getValue();
            // s_2.a is used when the live data holds null, so the task is never given a null list.
            List list = value == null ? s_2.a : value;
            c0_2.y(w0_2.i(viewModel), null, null, new PushTaskCoroutine(list, viewModel, null, 29), 3);
        } else {
            NavExtensions.navigate(NavigationHelper.getNavController(owner), new PlacesSyncHolder(21), 1);
        }
    }
}
