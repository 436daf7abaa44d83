/*
 * Restart lambda that calls LazyItemContent again with the key, index, provider, content and
 * change flags captured when that call ended its restart group.
 */
package ui.lazy;

import composition.ComposableLambda;

import core.UnitValue;

import functions.Function2;

import runtime.ComposeRuntime;
import runtime.ComposeScope;

public final class ContentLambda implements Function2 {
    public final Object key;
    public final int index;
    public final LazyItemProvider provider;
    public final ComposableLambda content;
    public final int changed;

    public ContentLambda(Object obj, int i, LazyItemProvider lazyItemProvider, ComposableLambda blockValue, int i2) {
        this.key = obj;
        this.index = i;
        this.provider = lazyItemProvider;
        this.content = blockValue;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ComposeScope, and the second must be an Integer, which is
        // unboxed and then ignored.
        ComposeScope composer = (ComposeScope) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their lowest bit set and pass through updateChangedFlags before the
        // call.
        LazyLayoutKt.LazyItemContent(this.key, this.index, this.provider, this.content, composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
        return UnitValue.instance;
    }
}
