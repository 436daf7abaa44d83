package pushtoken

/**
 * How sending the stored push tokens ended: sent, no signed-in subscriber to send them for, or an
 * error worth a retry (ExceptionFailure).
 */
sealed interface PushRegistrationResult

object PushSuccess : PushRegistrationResult

object PushMissingCredentials : PushRegistrationResult
