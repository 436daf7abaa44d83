/*
 * Holds a push registration result together with its AppInfo.
 */
package app.push3

import com.vk.push.common.AppInfo
import com.vk.push.core.push.RegisterForPushesResult

data class RegisterResult(
    val innerResult: RegisterForPushesResult,
    val host: AppInfo,
)
