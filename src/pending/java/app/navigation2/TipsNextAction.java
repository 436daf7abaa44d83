package app.navigation2;

import androidx.lifecycle.w0_2;

import wn.z_2;

import yo.c0_2;

/**
 * This is the button action for the tip at index. Tip 0 hands over TipViewedCoroutine 2. Any other
 * tip moves to index + 1, so tip 1 goes to page 2.
 */
public final class TipsNextAction implements mo.a_2 {
    public final int index;
    public final TutorialViewModel viewModel;

    public TipsNextAction(int index, TutorialViewModel viewModel) {

        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {

        if (index == 0) {
            c0_2.y(w0_2.i(viewModel), null, null, new TipViewedCoroutine(viewModel, null, 2), 3);
        } else {
            viewModel.setCurrentPage(index + 1);
        }
        return z_2.a;
    }
}
