/*
 * Two-argument function that renders a pager-style layout with captured settings into the composer
 * passed to invoke. Besides the settings it keeps two int flag words from construction, so the
 * caller's change and default flags still hold when the call runs later.
 */
package app.data.query;

import app.util.PaddingValues;
import app.util.Spacing;

import base.UnitValue;

import converters.EntityConverters;

import gestures.ScrollConfig;

import lambda.Function1;
import lambda.Function2;

import modifier.Alignment;
import modifier.Modifier;

import overscroll.FlingBehavior;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

public final class MeasureInvokerWithSizes implements Function2 {

    public final Modifier modifier;

    public final PagerState state;

    public final PaddingValues contentPadding;

    public final ScrollConfig scrollConfig;

    public final boolean enabled;

    public final FlingBehavior flingBehavior;

    public final Alignment alignment;

    public final Spacing spacing;

    public final Function1 content;

    /**
     * Change flags from construction; invoke sets bit 0 on them before passing them on.
     */
    public final int changed;

    /**
     * Default flags, passed through changedFlags without alteration by invoke.
     */
    public final int defaultFlags;

    public MeasureInvokerWithSizes(Modifier modifier, PagerState pagerState, PaddingValues paddingValues, ScrollConfig scrollConfig, boolean z3, FlingBehavior flingBehavior, Alignment alignment, Spacing spacing, Function1 function1, int i, int i3) {
        this.modifier = modifier;
        this.state = pagerState;
        this.contentPadding = paddingValues;
        this.scrollConfig = scrollConfig;
        this.enabled = z3;
        this.flingBehavior = flingBehavior;
        this.alignment = alignment;
        this.spacing = spacing;
        this.content = function1;
        this.changed = i;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composeScope = (ComposeScope) obj;
        ((Integer) obj2).intValue();
        // Example: with changed 4 and defaultFlags 2, render receives changedFlags(5) and
        // changedFlags(2); the incoming integer plays no part in either.
        EntityConverters.render(this.modifier, this.state, this.contentPadding, this.scrollConfig, this.enabled, this.flingBehavior, this.alignment, this.spacing, this.content, composeScope, ComposeRuntime.changedFlags(this.changed | 1), ComposeRuntime.changedFlags(this.defaultFlags));
        return UnitValue.INSTANCE;
    }
}
