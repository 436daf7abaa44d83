package app.navigation2;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.dalravel.intercom.feature.tutorial.TutorialFragment;

/**
 * The action depends on kind. 0 drives the tutorial view model, 1 passes this callback to owner, 2
 * finishes the hosting activity, and 3 or above pops the nav controller's back stack.
 */
public final class TutorialBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public TutorialBackCallback(int kind, Object owner) {
        // This constructor starts enabled. The nav-controller constructor starts disabled and
        // always uses kind 3.
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    public TutorialBackCallback(NavController navController) {
        super(false);
        this.kind = 3;
        this.owner = navController;
    }

    @Override
    public final void handleOnBackPressed() {

        switch (kind) {
            case 0:
                TutorialFragment fragment = (TutorialFragment)owner;
                TutorialViewModel viewModel = fragment.getViewModel();

                // Every tip is kept seen before TipViewedCoroutine 0.
                viewModel.tipsSource.setAllTipsViewed(true);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TipViewedCoroutine(0, viewModel, 0));
                break;
            case 1:
                ((Function1)owner).invoke(this);
                break;
            case 2:
                ((Fragment)owner).requireActivity().finish();
                break;
            default:
                ((NavController)owner).popBackStack();
        }
    }
}
