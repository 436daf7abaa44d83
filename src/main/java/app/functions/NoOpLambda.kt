/*
 * Two shared lambdas that accept any receiver and do nothing; kind only picks an empty branch.
 */
package app.functions

internal class NoOpLambda(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {} // FIRST
            else -> {} // SECOND
        }
    }

    companion object {
        val FIRST = NoOpLambda(0)
        val SECOND = NoOpLambda(1)
    }
}
