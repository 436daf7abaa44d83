package app.provider

import android.content.UriMatcher

/**
 * Creates a new [UriMatcher] whose root matches nothing.
 */
object UriMatcherFactory : () -> UriMatcher {
    /**
     * Each call builds a fresh matcher, so registrations never carry over between callers.
     */
    override fun invoke() = UriMatcher(UriMatcher.NO_MATCH)
}
