/*
 * No-argument action tied to one tip's position, stored in each TipDto's button by
 * TutorialViewModel.
 */
package app.navigation2;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TipsNextAction implements Function0 {
    public final int index;
    public final TutorialViewModel viewModel;

    public TipsNextAction(int index, TutorialViewModel viewModel) {

        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {

        // The first tip launches TipViewedCoroutine variant 2 on the view model's scope; any later
        // tip at index i moves to page i + 1, e.g. index 3 goes to page 4.
        if (index == 0) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TipViewedCoroutine(2, viewModel, 0));
        } else {
            viewModel.setCurrentPage(index + 1);
        }
        return Unit.INSTANCE;
    }
}
