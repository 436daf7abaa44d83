/*
 * Three lazily built values, each made by its own initializer on first access and reused after
 * that.
 */
package push.client;

import app.meldano.LazyFactory;

import lazy.LazyValue;

public abstract class ConfigValues {
    public static final LazyValue firstLazy = LazyFactory.lazy(ModuleInitializers.firstValueInitializer);
    public static final LazyValue secondLazy = LazyFactory.lazy(ModuleInitializers.secondValueInitializer);
    public static final LazyValue thirdLazy = LazyFactory.lazy(ModuleInitializers.thirdValueInitializer);
}
