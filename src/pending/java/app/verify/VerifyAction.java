/*
 * Deferred navigation run by invoke. Action 0 calls NavControllerExtensions.navigate with ud.c_2.g
 * of the fragment and NavOptionsLambda(20). Any other action goes to ScreenIds.verifiedScreen with
 * NavOptionsLambda(22). Both paths return wn.z_2.a.
 */
package app.verify;

import navigation.NavControllerExtensions;

import navoptions.NavOptionsLambda;

import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment;

import screens.ScreenNavigation;

import util.ScreenIds;

public final class VerifyAction implements mo.a_2 {
    public final int action;
    public final BaseVerifyFragment fragment;

    public VerifyAction(BaseVerifyFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                NavControllerExtensions.navigate(ud.c_2.g(this.fragment), new NavOptionsLambda(20));
                break;
            default:
                ScreenNavigation.navigateTo(ud.c_2.g(this.fragment), ScreenIds.verifiedScreen, new NavOptionsLambda(22));
                break;
        }
        return wn.z_2.a;
    }
}
