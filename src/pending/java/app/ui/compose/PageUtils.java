/*
 * renderPage merges a text style into the current LocalTextStyle and provides it, along with the
 * packed page state, to a content block, and skips that work when the composer reports nothing
 * changed. getStringResource reads a string from the Context that the composer provides.
 */
package app.ui.compose;

import android.content.Context;

import app.core3.ProvidedValue;

import drawing.PackedValue;

import functions.Function2;

import material.ActionScope;
import material.TextKt;

import platform.LoadResult;

import runtime.ComposeRuntime;
import runtime.ComposeScope;
import runtime.Composer;
import runtime.RecomposeScope;

import textstyle.DownloadState;
import textstyle.SortOrder;
import textstyle.StateHolder;

public abstract class PageUtils {
    public static final SortOrder defaultFactory = new SortOrder(new DownloadState());
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    public static final void renderPage(final long pageState, final StateHolder style, final Function2 content, final ComposeScope scope, final int flags) {
        final Composer composer = (Composer) scope;
        composer.startGroup(-684938728);
        int dirty = flags;
        // Each parameter owns two flag bits (masks 6, 48 and 384). When the caller left them
        // clear, the composer is asked, and the higher bit means changed while the lower bit means
        // unchanged, for example 4 or 2 for pageState.
        if ((flags & 6) == 0) {
            dirty |= composer.changedLong(pageState) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.changed(style) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // With flags 0 and nothing changed, dirty becomes 2|16|128 = 146, which equals dirty &
        // 147, so the second argument is false.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            final StateHolder merged = ((StateHolder) composer.consume(TextKt.LocalTextStyle)).merge(style);
            final ProvidedValue[] values = new ProvidedValue[2];
            values[0] = ActionScope.PackedProvider.provides(new PackedValue(pageState));
            values[1] = TextKt.LocalTextStyle.provides(merged);
            // The shift moves content's bits 128 and 256 down to 16 and 32, then 8 is added; for
            // example, changed content gives 32 | 8 = 40.
            ComposeRuntime.provideContent(values, content, composer, (dirty >> 3 & 112) | 8);
        } else {
            composer.skipToGroupEnd();
        }
        final RecomposeScope endRestartGroup = composer.endRestartGroup();
        // The stored block lets the composer rerun this call later with the same arguments.
        if (endRestartGroup != null) {
            endRestartGroup.block = new PageRenderAction(pageState, style, content, flags);
        }
    }

    public static final String getStringResource(final ComposeScope scope, final int resId) {
        final Composer composer = (Composer) scope;
        composer.consume(LoadResult.LocalKey);
        // Resources.getString throws Resources.NotFoundException for an id that has no string.
        return ((Context) composer.consume(LoadResult.LocalContext)).getResources().getString(resId);
    }
}
