/*
 * Keeps a suspended call's Ref.ObjectRef and bp.m0_2 between suspensions; on resumption it stores
 * the result, sets the sign bit of resultFlags and re-enters bp.s_2.p with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FlowContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var sourceRef: Ref.ObjectRef<Any?>? = null
    var stateRef: bp.m0_2? = null
    var result: Result<Any?> = Result.success(null)
    var resultFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resultFlags = this.resultFlags or Int.MIN_VALUE
        return bp.s_2.p(null, this)
    }
}
