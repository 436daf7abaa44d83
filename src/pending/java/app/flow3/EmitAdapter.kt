/*
 * Hands each collected value to one untyped target, choosing by kind how to deliver it. Equality
 * and hashing both go through getFunctionDelegate, so two adapters match when their delegates do.
 */
package app.flow3

import app.gate.GateChannel
import app.gate.VideoPlayerViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that hands each value to [target]. [kind] picks how:
 * 0 stores it in an [AtomicReference], 1 calls a suspending function,
 * 2 calls a plain function, anything else sends it through a [GateChannel].
 */
class EmitAdapter(val kind: Int, val target: Any?) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Builds a kind 1 adapter, so emit calls this suspending lambda once per value.
     */
    constructor(block: suspend (Any?) -> Unit) : this(1, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Each emit overwrites the previous value, so the reference holds only the latest one,
            // and a null value clears it.
            0 -> (target as AtomicReference<LearningGroupCatalog?>).set(value as LearningGroupCatalog?)
            1 -> (target as suspend (Any?) -> Unit).invoke(value)
            2 -> (target as (Any?) -> Unit).invoke(value)
            else -> (target as GateChannel).send(value as VideoPlayerViewModel)
        }
    }

    /**
     * Any FlowCollector that is also a FunctionAdapter with an equal delegate counts as equal,
     * even one of another class.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> kotlin.jvm.internal.a_2(
            2, 4, AtomicReference::class.java, target as AtomicReference<*>, "set",
            "set(Ljava/lang/Object;)V"
        )
        // The lambda itself is the delegate, so equality follows the lambda's own equals.
        1 -> target as Function<*>
        2 -> kotlin.jvm.internal.j_2(
            2, 0, kotlin.jvm.internal.l_2::class.java, target as Function1<*, *>,
            "suspendConversion0",
            "invokeSuspend\$suspendConversion0(Lkotlin/jvm/functions/Function1;Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
        )
        else -> kotlin.jvm.internal.j_2(
            2, 0, GateChannel::class.java, target as GateChannel, "send",
            "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
        )
    }

    /**
     * Stays consistent with equals because both use the same delegate, which is built anew on each
     * call for every kind but 1.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
