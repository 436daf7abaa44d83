@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Keeps a suspended call's Ref.ObjectRef and bp.o0_2 between suspensions; on resumption it stores
 * the result, sets the sign bit of resultFlags and re-enters bp.s_2.o with itself.
 */
class StateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var sourceRef: Ref.ObjectRef<Any?>? = null
    var flowRef: bp.o0_2? = null
    var result: Result<Any?> = Result.success(null)
    var resultFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resultFlags = this.resultFlags or Int.MIN_VALUE
        return bp.s_2.o(null, null, this)
    }
}
