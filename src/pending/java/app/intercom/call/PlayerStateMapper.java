/*
 * Coroutine body that folds three boolean flags into one CameraStatus. Each invoke call creates a
 * new mapper holding the flags and runs it straight away, so the status comes back synchronously
 * rather than after a suspension.
 */
package app.intercom.call;

import app.intercom.ui2.CameraStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/** Combines the loading, error and lock flags into one camera status. */
public final class PlayerStateMapper extends SuspendLambda implements Function4 {
    /**
     * Filled from invoke's arguments on the new instance just before invokeSuspend reads them.
     */
    public boolean isLoading;
    public boolean isError;
    public boolean isLocked;

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        boolean loading = (Boolean) o1;
        boolean error = (Boolean) o2;
        boolean locked = (Boolean) o3;
        Continuation continuation = (Continuation) o4;
        PlayerStateMapper mapper = new PlayerStateMapper(4, continuation);
        mapper.isLoading = loading;
        mapper.isError = error;
        mapper.isLocked = locked;
        return mapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        boolean loading = this.isLoading;
        boolean error = this.isError;
        boolean locked = this.isLocked;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Checks run in fixed priority: loading, then error, then lock. For example, loading
        // false, error true and locked true yields ERROR, and all three false yields DEFAULT.
        if (loading) {
            return CameraStatus.LOADING;
        }
        if (error) {
            return CameraStatus.ERROR;
        }
        if (locked) {
            return CameraStatus.OPENED_AND_LOCKED;
        }
        return CameraStatus.DEFAULT;
    }

    /**
     * Arity 4 matches the three flags plus the continuation that invoke receives.
     */
    public PlayerStateMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
