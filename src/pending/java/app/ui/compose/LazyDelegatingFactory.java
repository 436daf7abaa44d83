/*
 * IntrinsicSizes that forwards each min or max width and height query to a delegate held in a
 * MutableState created by ComposeRuntime.rememberLazyState. Each call reads the state's current
 * value, so replacing that value redirects later queries without rebuilding this object.
 */
package app.ui.compose;

import app.density.Density;
import app.density.LayoutDirection;

import app.util.IntrinsicSizes;

import runtime.ComposeRuntime;
import runtime.MutableState;

public final class LazyDelegatingFactory implements IntrinsicSizes {
    public final MutableState lazyDelegate;

    public LazyDelegatingFactory(final IntrinsicSizes initialDelegate) {
        lazyDelegate = ComposeRuntime.rememberLazyState(initialDelegate);
    }

    @Override
    public final int minWidth(final Density density, final LayoutDirection layoutDirection) {
        // The state's value must be an IntrinsicSizes, or the cast throws ClassCastException on
        // every query.
        return ((IntrinsicSizes) lazyDelegate.getValue()).minWidth(density, layoutDirection);
    }

    @Override
    public final int minHeight(final Density density) {
        return ((IntrinsicSizes) lazyDelegate.getValue()).minHeight(density);
    }

    @Override
    public final int maxWidth(final Density density, final LayoutDirection layoutDirection) {
        return ((IntrinsicSizes) lazyDelegate.getValue()).maxWidth(density, layoutDirection);
    }

    @Override
    public final int maxHeight(final Density density) {
        return ((IntrinsicSizes) lazyDelegate.getValue()).maxHeight(density);
    }
}
