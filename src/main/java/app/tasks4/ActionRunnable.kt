/*
 * Adapts a callback to Runnable; every kind value simply calls it.
 */
package app.tasks4

internal class ActionRunnable(
    private val kind: Int,
    private val callback: () -> Unit
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
