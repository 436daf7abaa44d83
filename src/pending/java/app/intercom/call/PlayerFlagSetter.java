/*
 * Coroutine body that writes a fixed boolean into the view model's controlsVisible state and never
 * suspends. invoke builds a fresh copy through create for each call, runs its invokeSuspend at
 * once and returns Unit.
 */
package app.intercom.call;

import app.flow.z1_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Mode 0 clears the view model's controls flag, mode 1 sets it. */
public final class PlayerFlagSetter extends SuspendLambda implements Function2 {
    /**
     * Any value other than 0 takes the same path as 1.
     */
    public final int mode;
    public final PlayerViewModel viewModel;

    public PlayerFlagSetter(PlayerViewModel viewModel, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * Each run gets its own instance carrying the same view model and mode; the scope argument is
     * not stored.
     */
    @Override
    public Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new PlayerFlagSetter(this.viewModel, continuation, 0);
            default:
                return new PlayerFlagSetter(this.viewModel, continuation, 1);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                {
                    // The result of invokeSuspend is dropped and Unit is returned, which holds
                    // because the body finishes without suspending.
                    PlayerFlagSetter setter = (PlayerFlagSetter) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    setter.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    PlayerFlagSetter setter = (PlayerFlagSetter) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    setter.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        PlayerViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the coroutine was resumed with a failure, before any state is
                    // touched.
                    ResultKt.throwOnFailure(obj);
                    z1_2 state = viewModel.controlsVisible;
                    Boolean value = Boolean.FALSE;
                    // Each run writes its own fixed value, so when a mode 0 run follows a mode 1
                    // run the flag ends up false: the last run wins.
                    state.k(null, value);
                    return unit;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    z1_2 state = viewModel.controlsVisible;
                    Boolean value = Boolean.TRUE;
                    state.k(null, value);
                    return unit;
                }
        }
    }
}
