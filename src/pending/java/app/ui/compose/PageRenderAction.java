/*
 * Restart block for PageUtils.renderPage that keeps the page state, text style, content and
 * original flags, and replays renderPage with them when invoked.
 */
package app.ui.compose;

import functions.Function2;

import lang.UnitValue;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

import textstyle.StateHolder;

public final class PageRenderAction implements Function2 {
    public final long startTime;
    public final StateHolder textStyle;
    public final Function2 content;
    public final int flags;

    public PageRenderAction(final long startTime, final StateHolder textStyle, final Function2 content, final int flags) {
        this.startTime = startTime;
        this.textStyle = textStyle;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object scope, final Object unused) {
        final ComposeScope composeScope = (ComposeScope) scope;
        ((Integer) unused).intValue();
        // Bit 1 is set before updateChangedFlags, so the replayed call passes a non-zero first
        // argument to shouldExecute.
        PageUtils.renderPage(this.startTime, this.textStyle, this.content, composeScope, ComposeRuntime.updateChangedFlags(this.flags | 1));
        return UnitValue.INSTANCE;
    }
}
