/*
 * Two-mode suspend lambda that ends the gate selection activity. Mode 0 shows a toast whose text
 * resource id is the integer argument. Any other mode triggers an instant open for that widget id,
 * then returns RESULT_OK with the id. Both paths finish the activity. invoke always builds a fresh
 * instance through create and runs its body straight through, never suspending.
 */
package app.gate;

import android.content.Intent;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import ru.dalravel.intercom.feature.gate_widget.MeldaNoProvider;
import ru.dalravel.intercom.feature.gate_widget.select_gate.SelectGateActivity;

import widget.GateWidgetActions;

public final class SelectGateResultContinuation extends SuspendLambda implements Function2 {
    public final SelectGateActivity activity;
    /**
     * Holds the integer argument: a widget id in mode 1, a string resource id in mode 0.
     */
    public int widgetId;
    /**
     * 0 selects the toast path; every other value selects the widget path.
     */
    public final int mode;

    public SelectGateResultContinuation(SelectGateActivity selectGateActivity, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.activity = selectGateActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Any non-zero mode yields a mode-1 copy; for example, mode 2 becomes 1.
        switch (mode) {
            case 0: {
                SelectGateResultContinuation continuation = new SelectGateResultContinuation(activity, completion, 0);
                continuation.widgetId = ((Number) obj).intValue();
                return continuation;
            }
            default: {
                SelectGateResultContinuation continuation = new SelectGateResultContinuation(activity, completion, 1);
                continuation.widgetId = ((Number) obj).intValue();
                return continuation;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be a Number; anything else throws ClassCastException.
        int intValue = ((Number) obj).intValue();
        Continuation completion = (Continuation) obj2;
        switch (mode) {
            case 0: {
                SelectGateResultContinuation continuation = (SelectGateResultContinuation) this.create(Integer.valueOf(intValue), completion);
                Unit unit = Unit.INSTANCE;
                // The body never suspends, so the caller gets Unit directly.
                continuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                SelectGateResultContinuation continuation = (SelectGateResultContinuation) this.create(Integer.valueOf(intValue), completion);
                Unit unit = Unit.INSTANCE;
                continuation.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0: {
                // in this mode the value is a message resource id
                int messageRes = this.widgetId;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed Result passed in is rethrown here, before the toast shows.
                ResultKt.throwOnFailure(obj);
                KProperty[] delegatedProperties = SelectGateActivity.delegatedProperties;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, messageRes, 0).show();
                this.activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                int widgetId = this.widgetId;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The open is triggered before the result is set and the activity closes.
                GateWidgetActions.triggerInstantOpen(MeldaNoProvider.Companion, this.activity, widgetId);
                // -1 is Activity.RESULT_OK; "appWidgetId" is the standard widget id extra key, so
                // the host gets the same id back.
                this.activity.setResult(-1, new Intent().putExtra("appWidgetId", widgetId));
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }

    }
}
