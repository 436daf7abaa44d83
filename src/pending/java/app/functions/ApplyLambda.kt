/*
 * Attaches one child node to the NodeApplier receiver with zero offsets where offsets apply: kind
 * 0 uses attach, kind 2 attachRelativeAt, and kind 1 or any other value attachAt.
 */
package app.functions

internal class ApplyLambda(private val block: ChildNode, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> NodeApplier.attach(receiver as NodeApplier, block)
            1 -> NodeApplier.attachAt(receiver as NodeApplier, block, 0, 0)
            2 -> NodeApplier.attachRelativeAt(receiver as NodeApplier, block, 0, 0)
            else -> NodeApplier.attachAt(receiver as NodeApplier, block, 0, 0)
        }
    }
}
