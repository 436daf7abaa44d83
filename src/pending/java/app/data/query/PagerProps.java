/*
 * Value holder that groups what a pager needs: state, content padding, page-count producer,
 * spacing, scope, cancelable and alignment, set once at construction.
 */
package app.data.query;

import app.util.PaddingValues;
import app.util.Spacing;

import graphics.Graphics;

import lambda.Producer;

import modifier.Alignment;

import reflect.Property0;

import scope.ActorScope;

import ui.lazy.NoOpCancelable;

public final class PagerProps {

    public final PagerState state;

    public final PaddingValues contentPadding;

    public final Producer pageCount;

    public final Spacing spacing;

    public final ActorScope scope;

    public final NoOpCancelable cancelable;

    public final Alignment alignment;

    /**
     * The property argument is stored as the page-count producer, so callers get the count by
     * invoking it.
     */
    public PagerProps(PagerState pagerState, PaddingValues paddingValues, Property0 property0, Spacing spacing, ActorScope actorScope, Graphics graphics, NoOpCancelable noOpCancelable, Alignment alignment) {
        this.state = pagerState;
        this.contentPadding = paddingValues;
        this.pageCount = property0;
        this.spacing = spacing;
        this.scope = actorScope;
        this.cancelable = noOpCancelable;
        this.alignment = alignment;
    }
}
