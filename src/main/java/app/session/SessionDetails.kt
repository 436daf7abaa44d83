/*
 * Immutable value holding one session identifier, with data-class equality and copy.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
