/*
 * Continuation for resuming HomeViewModel.refreshSession: invokeSuspend stores the result, marks
 * label and calls refreshSession again with this object.
 */
package ui.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public final HomeViewModel viewModel;
    public int label;

    public StateContinuation(HomeViewModel homeViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the lower bits, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.refreshSession(this.viewModel, this);
    }
}
