/*
 * Handles clicks on InvitedUsersFragment views, with the variant choosing the action. Variant 0
 * opens SelectAddressDialog when the current UI state lists more than one apartment. Any other
 * variant calls AppUtils.navigateWithDefaultOptions with a LoadResult built from 26.
 */
package telrorex;

import android.view.View;

import java.util.List;

import app.invite.state.InvitedUsersState;
import app.util2.AppUtils;
import kotlin.Lazy;
import navigation.LoadResult;
import reflect.ReflectProperty;

public final class BuildingClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int variant;
    public final InvitedUsersFragment fragment;

    public BuildingClickListener(InvitedUsersFragment invitedUsersFragment, int i) {
        this.variant = i;
        this.fragment = invitedUsersFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ReflectProperty[] kPropertyArr = InvitedUsersFragment.$$delegatedProperties;
                InvitedUsersFragment invitedUsersFragment = this.fragment;
                // The fragment's lazily created TelroRexViewModel is read here, and its latest
                // InvitedUsersState snapshot is taken, so the check uses the apartments held at
                // click time.
                List apartments = ((InvitedUsersState) ((TelroRexViewModel) ((Lazy) invitedUsersFragment.viewModel).getValue()).uiState.a.getValue()).apartments;
                // A null list or a single apartment leaves nothing to pick, so the click does
                // nothing; with 2 apartments the dialog opens.
                if (apartments == null || apartments.size() <= 1) {
                    return;
                }
                // The dialog is shown in the fragment's child fragment manager with no tag.
                new SelectAddressDialog().show(invitedUsersFragment.getChildFragmentManager(), null);
                return;
            default:
                ReflectProperty[] kPropertyArr2 = InvitedUsersFragment.$$delegatedProperties;
                InvitedUsersFragment invitedUsersFragment2 = this.fragment;
                AppUtils.navigateWithDefaultOptions(ud.c_2.g(invitedUsersFragment2), new LoadResult(26), 1);
                return;
        }
    }
}
