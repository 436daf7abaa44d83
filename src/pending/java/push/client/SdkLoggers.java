/*
 * Makes the same one-time logger choice at class load, plus a lazy value that the config
 * initializer builds on first access and that is reused after.
 */
package push.client;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import app.meldano.LazyFactory;

import app.push.sdk.PushConfig;

import lazy.LazyValue;

public abstract class SdkLoggers {
    public static final Logger logger;
    public static final LazyValue lazyConfig;

    static {
        PushConfig pushConfig = LoggerProvider2.config;
        logger = pushConfig != null ? pushConfig.logger : new DefaultLogger("VkpnsClientSdk");
        lazyConfig = LazyFactory.lazy(ModuleInitializers.configInitializer);
    }
}
