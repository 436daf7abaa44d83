/*
 * Combines two boolean flags into one result as a three-argument suspend function. invoke copies
 * both flags into a fresh instance of the same variant and runs its invokeSuspend at once. Variant
 * 0 picks the tooltip to show next. Variant 1 and any other variant return whether the first flag
 * is true and the second false.
 */
package app.intercom.ui3;

import base.UnitValue;

import coroutines.Continuation;

import functions.Function3;

import intrinsics.CoroutineSingletons;

import model.RfidTooltip;

import results.ResultKt;

import suspending.SuspendLambda;

public final class TooltipVisibilityCoroutine extends SuspendLambda implements Function3 {
    /**
     * Holds real values only on the copies made in invoke; the instance passed around as the
     * transform keeps the defaults.
     */
    public boolean renameShown;
    public boolean notificationShown;
    public final int variant;

    public TooltipVisibilityCoroutine(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(
                               Object obj,
                               Object obj2,
                               Object obj3) {
        int variant = this.variant;
        // Both flags are unboxed from Boolean, so a null input throws NullPointerException before
        // any variant runs.
        boolean first = (Boolean) obj;
        boolean second = (Boolean) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (variant) {
            case 0: {
                // A new instance per call means repeated invocations never overwrite each other's
                // flags, since both flags are instance fields.
                TooltipVisibilityCoroutine coroutine = new TooltipVisibilityCoroutine(3, 0, continuation);
                coroutine.renameShown = first;
                coroutine.notificationShown = second;
                return coroutine.invokeSuspend(UnitValue.INSTANCE);
            }
            case 1: {
                TooltipVisibilityCoroutine coroutine = new TooltipVisibilityCoroutine(3, 1, continuation);
                coroutine.renameShown = first;
                coroutine.notificationShown = second;
                return coroutine.invokeSuspend(UnitValue.INSTANCE);
            }
            default: {
                TooltipVisibilityCoroutine coroutine = new TooltipVisibilityCoroutine(3, 2, continuation);
                coroutine.renameShown = first;
                coroutine.notificationShown = second;
                return coroutine.invokeSuspend(UnitValue.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                boolean renameShown = this.renameShown;
                boolean notificationShown = this.notificationShown;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Rename comes first: (false, false) and (false, true) give RENAME, (true, false)
                // gives NOTIFICATIONS, and (true, true) gives null.
                if (!renameShown) {
                    return RfidTooltip.RENAME;
                }
                if (!notificationShown) {
                    return RfidTooltip.NOTIFICATIONS;
                }
                return null;
            }
            case 1: {
                boolean first = this.renameShown;
                boolean second = this.notificationShown;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // For example, (true, false) gives true, and every other pair gives false.
                return Boolean.valueOf(first && !second);
            }
            default: {
                boolean first = this.renameShown;
                boolean second = this.notificationShown;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(first && !second);
            }
        }
    }
}
