package app.navigation2;

import app.di.ModuleLambda;
import app.utils.AppHelpers;

import f9.t_2;

import wn.z_2;

/**
 * Kind 0 calls e() on ud.c_2.g(viewModel). Any other kind passes that value with ModuleLambda 29
 * to AppHelpers.execute.
 */
public final class TipsSuspendLambda extends co.j_2 implements mo.e_2 {
    public final int kind;
    public final TutorialFragment viewModel;

    public TipsSuspendLambda(TutorialFragment viewModel, ao.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final ao.d_2 create(Object value, ao.d_2 completion) {
        // Only viewModel and kind are copied. Any kind other than 0 becomes 1.
        switch (kind) {
            case 0:
              return new TipsSuspendLambda(viewModel, completion, 0);
            default:
              return new TipsSuspendLambda(viewModel, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int kind = this.kind;
        // The value must be a non-null Boolean. Unboxing a null throws NullPointerException, and
        // the flag is otherwise ignored.
        Boolean flag = (Boolean) value;
        flag.booleanValue();
        ao.d_2 continuation = (ao.d_2) completion;
        switch (kind) {
            case 0: {
                TipsSuspendLambda lambda = (TipsSuspendLambda) create(flag, continuation);
                z_2 unit = z_2.a;
                // The body runs at once on a fresh copy and the unit value is returned. This path
                // never reports suspension.
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                TipsSuspendLambda lambda = (TipsSuspendLambda) create(flag, continuation);
                z_2 unit = z_2.a;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
                t_2.q(result);
                ud.c_2.g(viewModel).e();
                return z_2.a;
            }
            default: {
                bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
                t_2.q(result);
                AppHelpers.execute(ud.c_2.g(viewModel), new ModuleLambda(29));
                return z_2.a;
            }
        }

    }
}
