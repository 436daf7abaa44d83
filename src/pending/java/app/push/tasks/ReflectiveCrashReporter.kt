/*
 * Forwards each non-fatal report to a method held through reflection, calling it on target with
 * the throwable and the issue key's name in lower case, and discards anything that call throws.
 */
package app.push.tasks

import com.vk.push.core.data.repository.CrashReporterRepository
import com.vk.push.core.data.repository.CrashSenderRepositoryFactory
import com.vk.push.core.data.repository.IssueKey
import java.lang.reflect.Method

class ReflectiveCrashReporter(
    factory: CrashSenderRepositoryFactory,
    @JvmField val method: Method,
    @JvmField val target: Any?
) : CrashReporterRepository {

    override fun nonFatalReport(error: Throwable, issueKey: IssueKey) {
        // Failures of the reflective call are swallowed
        runCatching {
            method.invoke(target, error, issueKey.name.lowercase())
        }
    }
}
