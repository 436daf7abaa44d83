/*
 * Coroutine body with three variants chosen by kind, each acting on one HomeViewModel field. Kind
 * 0 marks all tips viewed in tutorialPrefs and then passes FALSE to tipsViewed.k, kind 1 passes
 * FALSE to cameraLoading.k, and any other kind passes TRUE to it. create makes a fresh instance of
 * the same kind bound to the new continuation, and invoke runs it straight away.
 */
package ui.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TipsViewedContinuation extends SuspendLambda implements Function2 {
    public final int kind;
    public final HomeViewModel viewModel;

    public TipsViewedContinuation(HomeViewModel homeViewModel, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.viewModel = homeViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new TipsViewedContinuation(this.viewModel, continuation, 0);
            case 1:
                return new TipsViewedContinuation(this.viewModel, continuation, 1);
            default:
                return new TipsViewedContinuation(this.viewModel, continuation, 2);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (kind) {
            case 0:
                TipsViewedContinuation tipsViewedContinuation = (TipsViewedContinuation) create(coroutineScope, continuation);
                Unit unitValue = Unit.INSTANCE;
                // The return value of invokeSuspend is dropped and Unit is returned. No branch
                // suspends, so the work is done by the time invoke returns.
                tipsViewedContinuation.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                TipsViewedContinuation tipsViewedContinuation2 = (TipsViewedContinuation) create(coroutineScope, continuation);
                Unit unitValue2 = Unit.INSTANCE;
                tipsViewedContinuation2.invokeSuspend(unitValue2);
                return unitValue2;
            default:
                TipsViewedContinuation tipsViewedContinuation3 = (TipsViewedContinuation) create(coroutineScope, continuation);
                Unit unitValue3 = Unit.INSTANCE;
                tipsViewedContinuation3.invokeSuspend(unitValue3);
                return unitValue3;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unitValue = Unit.INSTANCE;
        HomeViewModel homeViewModel = this.viewModel;
        switch (kind) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the incoming result is a failed Result, so nothing
                // below runs on a failure.
                ResultKt.throwOnFailure(result);
                // The preference is written first, so it is already set when tipsViewed.k is
                // called.
                homeViewModel.tutorialPrefs.setAllTipsViewed(true);
                // sets the state flow's value
                homeViewModel.tipsViewed.k(null, Boolean.FALSE);
                return unitValue;
            case 1:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                homeViewModel.cameraLoading.k(null, Boolean.FALSE);
                return unitValue;
            default:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Kind 2 and any other unmatched value reach this branch.
                homeViewModel.cameraLoading.k(null, Boolean.TRUE);
                return unitValue;
        }
    }
}
