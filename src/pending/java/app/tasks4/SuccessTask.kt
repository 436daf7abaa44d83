/*
 * Delivers the stored value to the success listener; every kind value does the same.
 */
package app.tasks4

internal class SuccessTask(
    private val listener: SuccessListener,
    private val value: Any?,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> listener.onSuccess(value)
            else -> listener.onSuccess(value)
        }
    }
}
