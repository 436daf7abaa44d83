/*
 * Combines five inputs (a HomeDataState, loading, empty and connected flags, and a TrialDto) into
 * one of StateEmpty, StateTrue, StateFalse or OldUser, logging a short tag through the view
 * model's Logger2 for each outcome. invoke builds a fresh instance per call, copies the arguments
 * into its fields and runs invokeSuspend at once, which returns without suspending.
 */
package ui.home;

import app.dto.TrialDto;

import app.home.HomeDataState;
import app.home.OldUser;
import app.home.StateEmpty;
import app.home.StateFalse;
import app.home.StateTrue;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

import app.intercom.sync.Logger2;

public final class ButtonStateContinuation extends SuspendLambda implements Function6 {
    public boolean isConnected;
    public boolean isEmpty;
    public boolean isLoading;
    public TrialDto model;
    public final HomeViewModel owner;
    public HomeDataState state;

    public ButtonStateContinuation(HomeViewModel homeViewModel, Continuation continuation) {
        super(6, continuation);
        this.owner = homeViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Logger2 logger2 = this.owner.userSession;
        HomeDataState homeDataState = this.state;
        boolean loading = this.isLoading;
        boolean empty = this.isEmpty;
        boolean connected = this.isConnected;
        TrialDto trialDto = this.model;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failed Result.
        ResultKt.throwOnFailure(result);
        // The checks run in this order, so with no state, loading wins over connected.
        // Loading=true with connected=true gives StateEmpty; loading=false with connected=true
        // gives StateTrue; both false gives StateFalse. The empty flag and the model are only used
        // once a state exists.
        if (loading && homeDataState == null) {
            logger2.debug(null);
            return StateEmpty.INSTANCE;
        }
        if (connected && homeDataState == null) {
            logger2.debug("true");
            return StateTrue.INSTANCE;
        }
        if (homeDataState == null) {
            logger2.debug("true");
            return StateFalse.INSTANCE;
        }
        logger2.debug("false");
        return new OldUser(empty, trialDto, homeDataState);
    }

    @Override // kotlin.jvm.functions.Function6
    public final Object invoke(Object stateArg, Object loadingArg, Object emptyArg, Object connectedArg, Object modelArg, Object continuationArg) {
        ButtonStateContinuation buttonStateContinuation = new ButtonStateContinuation(this.owner, (Continuation) continuationArg);
        buttonStateContinuation.state = (HomeDataState) stateArg;
        // The Boolean arguments are unboxed, so a null flag throws NullPointerException.
        buttonStateContinuation.isLoading = ((Boolean) loadingArg).booleanValue();
        buttonStateContinuation.isEmpty = ((Boolean) emptyArg).booleanValue();
        buttonStateContinuation.isConnected = ((Boolean) connectedArg).booleanValue();
        buttonStateContinuation.model = (TrialDto) modelArg;
        return buttonStateContinuation.invokeSuspend(Unit.INSTANCE);
    }
}
