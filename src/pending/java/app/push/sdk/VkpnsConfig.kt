/*
 * Holds the settings for setting up the push SDK: application, project id, logger, default
 * AppInfo, token pools and sdk type must be given, while the other fields default to null, empty
 * lists or false.
 */
package app.push.sdk

import android.app.Application
import app.logging.AndroidLogger
import com.vk.push.common.AppInfo
import com.vk.push.common.HostInfoProvider

public data class VkpnsConfig(
    val application: Application,
    val projectId: String,
    val clientIdCallback: Any? = null,
    val logger: AndroidLogger,
    val additionalAuthProviders: List<Any> = emptyList(),
    val additionalPushProviders: List<Any> = emptyList(),
    val hostInfoProvider: HostInfoProvider? = null,
    val topicHostInfoProvider: HostInfoProvider? = null,
    val default: AppInfo,
    val providers: List<TokenPool>,
    val testModeEnabled: Boolean = false,
    val sdkType: String
)
