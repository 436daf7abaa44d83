/*
 * Adapts several composable calls to a two-argument function so they can be re-run later with
 * stored changed flags. The variant fixed at construction decides which call invoke makes with the
 * captured target and argument. Only the first invoke argument is used, as the ComposeScope, and
 * the second is ignored. Every branch returns UnitValue.INSTANCE.
 */
package app.intercom.ui3;

import base.UnitValue;

import app.compose.lambdas.AlertDialogContentState;
import app.compose.lambdas.ComposeComponents;

import composables.ComposableLambda;

import functions.Function2;
import functions.Producer;

import locals.ProvidedValue;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

import ui.Modifier;

public final class RfidDelegatingContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 is the action button, 1 a single provided local, 2 an array
     * of provided locals, 3 the dialog content section, and any other value a ComposableLambda
     * call.
     */
    public final int variant;
    public final Object target;
    public final Object argument;
    /**
     * Changed flags captured from the original call; every branch passes them through
     * ComposeRuntime.updateChangedFlags with bit 0 set.
     */
    public final int changed;

    public RfidDelegatingContent(int changed, int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * Always produces variant 3, so the casts in invoke rely on target being a Producer and
     * argument an AlertDialogContentState.
     */
    public RfidDelegatingContent(AlertDialogContentState argument, Producer target, int changed) {
        this.variant = 3;
        this.argument = argument;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // The casts must match what the constructor stored for the chosen variant; a
                // mismatch throws ClassCastException here rather than at construction.
                Producer producer = (Producer) this.target;
                Modifier modifier = (Modifier) this.argument;
                ComposeScope composeScope = (ComposeScope) obj;
                ProgressUpdate.actionButton(producer, modifier, composeScope,
                    ComposeRuntime.updateChangedFlags(this.changed | 1));
                break;
            }
            case 1: {
                ProvidedValue providedValue = (ProvidedValue) this.target;
                Function2 content = (Function2) this.argument;
                ComposeScope composeScope = (ComposeScope) obj;
                ComposeRuntime.provideLocal(providedValue, content, composeScope,
                    ComposeRuntime.updateChangedFlags(this.changed | 1));
                break;
            }
            case 2: {
                ProvidedValue[] providedValues = (ProvidedValue[]) this.target;
                Function2 content = (Function2) this.argument;
                ComposeScope composeScope = (ComposeScope) obj;
                ComposeRuntime.provideLocals(providedValues, content, composeScope,
                    ComposeRuntime.updateChangedFlags(this.changed | 1));
                break;
            }
            case 3: {
                AlertDialogContentState alertDialogContentState = (AlertDialogContentState) this.argument;
                Producer producer = (Producer) this.target;
                ComposeScope composeScope = (ComposeScope) obj;
                ComposeComponents.contentSection(alertDialogContentState, producer, composeScope,
                    ComposeRuntime.updateChangedFlags(this.changed | 1));
                break;
            }
            default: {
                ComposableLambda composableLambda = (ComposableLambda) this.target;
                ComposeScope composeScope = (ComposeScope) obj;
                // The captured argument becomes the lambda's first parameter, and bit 0 is set on
                // the updated flags, so changed 4 is passed to updateChangedFlags as 4 and the
                // result is ORed with 1.
                int flags = ComposeRuntime.updateChangedFlags(this.changed) | 1;
                composableLambda.invoke(this.argument, composeScope, flags);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
