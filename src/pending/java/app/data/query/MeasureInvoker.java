/*
 * Two-argument function that forwards its captured pager settings (modifier, state, padding,
 * spacing, alignment, scroll config, enabled flag, fling behavior and page content) to a render
 * call, together with the composer it receives. The constructor stores every argument except its
 * last int, so each invoke renders with the same settings.
 */
package app.data.query;

import app.util.PaddingValues;
import app.util.Spacing;

import base.UnitValue;

import gestures.ScrollConfig;

import lambda.Function1;
import lambda.Function2;

import modifier.Alignment;
import modifier.Modifier;

import navigation.NavigationHelper;

import overscroll.FlingBehavior;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

public final class MeasureInvoker implements Function2 {

    public final Modifier modifier;

    public final PagerState state;

    public final PaddingValues contentPadding;

    public final Spacing spacing;

    public final Alignment alignment;

    public final ScrollConfig scrollConfig;

    public final boolean enabled;

    public final FlingBehavior flingBehavior;

    public final Function1 content;

    public MeasureInvoker(Modifier modifier, PagerState pagerState, PaddingValues paddingValues, Spacing spacing, Alignment alignment, ScrollConfig scrollConfig, boolean z3, FlingBehavior flingBehavior, Function1 function1, int i) {
        this.modifier = modifier;
        this.state = pagerState;
        this.contentPadding = paddingValues;
        this.spacing = spacing;
        this.alignment = alignment;
        this.scrollConfig = scrollConfig;
        this.enabled = z3;
        this.flingBehavior = flingBehavior;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composeScope = (ComposeScope) obj;
        ((Integer) obj2).intValue();
        // The change flags passed on are always computed from 1 and not from the incoming integer,
        // so render gets identical flags on every call.
        NavigationHelper.render(this.modifier, this.state, this.contentPadding, this.spacing, this.alignment, this.scrollConfig, this.enabled, this.flingBehavior, this.content, composeScope, ComposeRuntime.changedFlags(1));
        return UnitValue.INSTANCE;
    }
}
