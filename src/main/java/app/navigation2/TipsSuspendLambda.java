/*
 * Two-argument suspend lambda on a TutorialFragment that, on each invoke, casts the first argument
 * to Boolean, builds a fresh copy through create, and runs that copy's invokeSuspend with Unit at
 * once. The copy performs the navigation on the fragment's NavController, so the instance that is
 * invoked only serves as a template.
 */
package app.navigation2;

import androidx.navigation.fragment.FragmentKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ru.dalravel.intercom.core.navigation.NavGraphDestinations;
import ru.dalravel.intercom.core.navigation.NavigateSafeKt;
import ru.dalravel.intercom.feature.tutorial.TutorialFragment;

/**
 * Kind 0 navigates up from the fragment. Any other kind goes home as the new root of the back stack.
 */
public final class TipsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final TutorialFragment fragment;

    /**
     * The arity passed to super is 2, matching Function2.
     */
    public TipsSuspendLambda(TutorialFragment fragment, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only fragment and kind are copied. Any kind other than 0 becomes 1.
        switch (kind) {
            case 0:
              return new TipsSuspendLambda(fragment, completion, 0);
            default:
              return new TipsSuspendLambda(fragment, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int kind = this.kind;
        // A non-Boolean value throws ClassCastException here and a null one throws
        // NullPointerException at booleanValue; the flag is not used afterwards.
        Boolean flag = (Boolean) value;
        flag.booleanValue();
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                // Both branches are the same, because create has already mapped the kind, so the
                // copy carries 0 or 1.
                TipsSuspendLambda lambda = (TipsSuspendLambda) create(flag, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                TipsSuspendLambda lambda = (TipsSuspendLambda) create(flag, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                // A failed Result passed in is rethrown before any navigation happens.
                ResultKt.throwOnFailure(result);
                FragmentKt.findNavController(fragment).navigateUp();
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                // The home action is sent with no arguments and no navigation options.
                NavigateSafeKt.navigateSafe(FragmentKt.findNavController(fragment), NavGraphDestinations.Action.INSTANCE.getToHome(), null, null);
                return Unit.INSTANCE;
            }
        }

    }
}
