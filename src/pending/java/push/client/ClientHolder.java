/*
 * Builds the push client lazily and fixes a logger when the class loads. The logger is the
 * configured one if the config was set before this class loaded, and a default logger otherwise; a
 * config set later does not change it. getClient requires the config to be set and builds the
 * client through the lazy value on the first call.
 */
package push.client;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import app.meldano.LazyFactory;

import app.continuation.IpcClientsHolder;

import app.push.sdk.PushConfig;

import lazy.LazyValue;

public abstract class ClientHolder {
    public static final Logger logger;
    public static final LazyValue clientLazy;

    static {
        PushConfig pushConfig = LoggerProvider2.config;
        logger = pushConfig != null ? pushConfig.logger : new DefaultLogger("VkpnsClientSdk");
        LazyFactory.lazy(ModuleInitializers.auxiliaryClientInitializer);
        clientLazy = LazyFactory.lazy(ModuleInitializers.clientInitializer);
    }

    public static IpcClientsHolder getClient() {
        // Checked on every call, not only the first, so a config that is null again makes later
        // calls throw even after the client was built.
        if (LoggerProvider2.config != null) {
            return (IpcClientsHolder) clientLazy.getValue();
        }
        throw new IllegalStateException("ConfigModule.init() must be called before accessing its members");
    }
}
