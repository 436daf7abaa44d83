/*
 * Picks the configured logger, or a default one, once when the class loads; setting the config
 * later does not replace it.
 */
package push.client;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import app.push.sdk.PushConfig;

public abstract class SdkLoggerHolder {
    public static final Logger logger;

    static {
        PushConfig pushConfig = LoggerProvider2.config;
        logger = pushConfig != null ? pushConfig.logger : new DefaultLogger("VkpnsClientSdk");
    }
}
