package push.executors

/**
 * Throws IllegalStateException for any Throwable it gets, so it never returns.
 */
internal val ThrowingErrorHandler: (Throwable) -> Nothing = {
    throw IllegalStateException("Error not implemented")
}
