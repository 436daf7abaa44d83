/*
 * Attaches each child node in the list to the NodeApplier receiver in list order. Kind 0 uses
 * attach, and every other kind uses attachAt with zero offsets, kind 1 walking indices 0 until
 * size.
 */
package app.functions

import com.google.android.gms.internal.measurement.a4_2

internal class ListApplyLambda(private val nodes: ArrayList<ChildNode>, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(receiver: Any?) {
        val applier = receiver as NodeApplier
        when (kind) {
            0 -> for (i in 0 until nodes.size) NodeApplier.attach(applier, nodes[i])
            1 -> for (i in 0 until nodes.size) NodeApplier.attachAt(applier, nodes[i], 0, 0)
            else -> for (i in 0..a4_2.z(nodes)) NodeApplier.attachAt(applier, nodes[i], 0, 0)
        }
    }
}
