/*
 * Keeps the push configuration in one volatile static field and serves its logger. getConfig
 * throws while the config is unset, while provideLogger falls back to a default logger instead.
 */
package push.client;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;
import com.vk.push.common.logger.LoggerProvider;

import app.push.sdk.PushConfig;

public final class LoggerProvider2 implements LoggerProvider {
    /**
     * Volatile, so a config written on one thread is seen by readers on others; each method reads
     * it once into a local, so the null check and the use see the same value.
     */
    public static volatile PushConfig config;
    public static final LoggerProvider2 INSTANCE = new LoggerProvider2();

    public static PushConfig getConfig() {
        PushConfig pushConfig = config;
        if (pushConfig != null) {
            return pushConfig;
        }
        throw new IllegalStateException("ConfigModule.init() must be called before accessing its members");
    }

    @Override
    public final Logger provideLogger() {
        PushConfig pushConfig = config;
        if (pushConfig != null) {
            return pushConfig.logger;
        }
        // While the config is unset, each call makes a new default logger.
        return new DefaultLogger("VkpnsClientSdk");
    }
}
