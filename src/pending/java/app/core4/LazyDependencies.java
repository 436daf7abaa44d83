/*
 * Holds a DownloadSession and a lazily built value whose producer is a SingletonFactory bound to
 * this object.
 */
package app.core4;

import app.dispatch2.SingletonFactory;

import app.meldano.LazyFactory;
import app.lang.LazyValue;
import app.shared.SharedScope;

public final class LazyDependencies {
    public final DownloadSession dependencies;
    public final LazyValue lazyValue;

    public LazyDependencies(DownloadSession dependencies, SharedScope helper) {
        this.dependencies = dependencies;
        // dependencies is assigned before this is handed to the factory, so the factory can
        // already read it.
        this.lazyValue = LazyFactory.lazyOf(new SingletonFactory(7, this));
    }
}
