package app.navigation2;

import androidx.fragment.app.k0_2;
import androidx.lifecycle.w0_2;

import app.belverix.BackCallback;

import push.CoroutineTask;

import navigation.b0_2;

import reflect.p_2;

import yo.c0_2;

/**
 * The action depends on kind. 0 drives the tutorial view model, 1 passes this callback to owner, 2
 * finishes the hosting activity, and 3 or above calls f() on the nav controller.
 */
public final class TutorialBackCallback extends BackCallback {
    public final int kind;
    public final Object owner;

    public TutorialBackCallback(int kind, Object owner) {
        // This constructor starts enabled. The nav-controller constructor starts disabled and
        // always uses kind 3.
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    public TutorialBackCallback(b0_2 navController) {
        super(false);
        this.kind = 3;
        this.owner = navController;
    }

    @Override
    public final void handleBackPress() {

        switch (kind) {
            case 0:
                TutorialFragment fragment = (TutorialFragment)owner;
                p_2[] properties = TutorialFragment.delegatedProperties;
                TutorialViewModel viewModel = fragment.getViewModel();

                // CoroutineTask 2 is handed over before TipViewedCoroutine 0.
                c0_2.y(w0_2.i(viewModel), null, null, new CoroutineTask(viewModel, null, 2), 3);
                c0_2.y(w0_2.i(viewModel), null, null, new TipViewedCoroutine(viewModel, null, 0), 3);
                break;
            case 1:
                ((mo.c_2)owner).invoke(this);
                break;
            case 2:
                ((k0_2)owner).requireActivity().finish();
                break;
            default:
                ((b0_2)owner).f();
        }
    }
}
