/*
 * Calls the failure listener with the stored error; both kind values behave the same.
 */
package app.tasks4

internal class FailureTask(
    private val listener: FailureListener,
    private val error: Throwable,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> listener.onFailure(error)
            else -> listener.onFailure(error)
        }
    }
}
