/*
 * Function0 that fetches the LoginFragment's login model on each invoke, sends one of three fixed
 * codes with a null second argument to its events navigator, then returns Unit.
 */
package app.intercom.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ReportAction implements Function0 {
    /**
     * Index 0 sends 25, index 1 sends 27, and any other value, negatives included, sends 128.
     */
    public final int index;
    public final LoginFragment owner;
    public ReportAction(LoginFragment loginFragment, int i) {
        this.index = i;
        this.owner = loginFragment;
    }
    @Override
    public final Object invoke() {
        LoginFragment loginFragment = this.owner;
        ThemeViewModel viewModel;
        KProperty[] reflectPropertyArr;
        switch (this.index) {
            case 0:
                reflectPropertyArr = LoginFragment.bindingProperties;
                // The model is looked up per call rather than stored, so the fragment must be able
                // to supply it whenever this runs.
                viewModel = loginFragment.getLoginModel();
                viewModel.events.dispatch(25, null);
                return Unit.INSTANCE;
            case 1:
                reflectPropertyArr = LoginFragment.bindingProperties;
                viewModel = loginFragment.getLoginModel();
                viewModel.events.dispatch(27, null);
                return Unit.INSTANCE;
            default:
                reflectPropertyArr = LoginFragment.bindingProperties;
                viewModel = loginFragment.getLoginModel();
                viewModel.events.dispatch(128, null);
                return Unit.INSTANCE;
        }
    }
}
