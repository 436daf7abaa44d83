/*
 * Satisfies CrashReporterRepository with a nonFatalReport that returns Unit without touching its
 * arguments, and keeps kind as a public field.
 */
package app.push.tasks

import com.vk.push.core.data.repository.CrashReporterRepository
import com.vk.push.core.data.repository.IssueKey

/** Crash reporter that drops every report. */
class NoOpCrashReporter(@JvmField val kind: Int) : CrashReporterRepository {
    override fun nonFatalReport(throwable: Throwable, issueKey: IssueKey) = Unit
}
