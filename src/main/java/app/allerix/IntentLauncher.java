/*
 * Starts an Intent from an AlleRixFragment when it is invoked as a Kotlin one-argument function,
 * so it can be passed to code that expects a Function1. The kind chosen at construction only
 * changes which error text is logged when starting the activity throws. The result is Unit either
 * way.
 */
package app.allerix;

import android.content.Intent;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntentLauncher implements Function1<Object, Object> {
    public final AlleRixFragment fragment;
    /**
     * Kind 0 is the privacy-policy case. Every other value, including negatives, falls through to
     * the user-agreement branch.
     */
    public final int kind;

    public IntentLauncher(AlleRixFragment alleRixFragment, int kind) {
        this.kind = kind;
        this.fragment = alleRixFragment;
    }

    @Override
    public final Object invoke(Object intent) {
        int kind = this.kind;
        AlleRixFragment alleRixFragment = this.fragment;
        switch (kind) {
            case 0:
                // The argument must be an Intent; anything else throws ClassCastException before
                // the try block is reached.
                Intent policyIntent = (Intent) intent;
                // Any exception from startActivity, such as no activity being able to handle the
                // Intent, is caught and logged under tag AlleRix instead of crashing.
                try {
                    alleRixFragment.startActivity(policyIntent);
                } catch (Exception e) {
                    Log.e("AlleRix", "Невалидный URI политики конфиденциальности");
                }
                return Unit.INSTANCE;
            default:
                Intent agreementIntent = (Intent) intent;
                try {
                    alleRixFragment.startActivity(agreementIntent);
                } catch (Exception e) {
                    Log.e("AlleRix", "Невалидный URI пользовательского соглашения");
                }
                return Unit.INSTANCE;
        }
    }
}
