/*
 * Runs one of five small coroutine bodies, and variant picks which one. Variants 0 and 1 are
 * validity checks. Variant 2 is a suspending call on a captured store. Variant 3 is a suspending
 * call on a scope that must still be open. Any variant other than 0 to 3 rebuilds a
 * PassTypeSelectedEvent with a new selection. invoke never runs a body on the instance it is
 * called on. It builds a fresh instance of the same variant, fills argument and label from the
 * call (for variant 2, from the captured store), and runs invokeSuspend on that instance.
 */
package app.navigation

import app.pass.PassTypeSelectedEvent
import com.google.android.gms.internal.measurement.a4_2
import o4.v_2
import o4.w_2

// Several suspend lambdas merged into one class; [variant] selects the body.
class MergedLambda(
    arity: Int,
    @JvmField val variant: Int,
    completion: ao.d_2<Any?>?,
) : co.j_2(arity, completion), mo.f_2<Any?, Any?, Any?, Any?> {

    // Resume label for the suspending variants, second argument for the others.
    @JvmField
    var label: Int = 0

    // First argument, or the store captured by variant 2.
    @JvmField
    var argument: Any? = null

    /**
     * invoke for variant 2 calls this constructor again, so each run starts at label 0 with the
     * same store.
     */
    constructor(store: v_2?, completion: ao.d_2<Any?>?) : this(3, 2, completion) {
        argument = store
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        if (variant == 0) {
            val value = p1 as Int?
            val id = (p2 as Number).toInt()
            // A fresh instance per call keeps one run's label from leaking into another. The
            // second argument travels in label as an Int.
            val lambda = MergedLambda(3, 0, p3 as ao.d_2<Any?>?)
            lambda.argument = value
            lambda.label = id
            return lambda.invokeSuspend(wn.z_2.a)
        }
        if (variant == 1) {
            val number = p1 as String?
            val id = (p2 as Number).toInt()
            val lambda = MergedLambda(3, 1, p3 as ao.d_2<Any?>?)
            lambda.argument = number
            lambda.label = id
            return lambda.invokeSuspend(wn.z_2.a)
        }
        if (variant == 2) {
            // p1 and p2 are ignored here; only the continuation comes from the call.
            return MergedLambda(argument as v_2?, p3 as ao.d_2<Any?>?).invokeSuspend(wn.z_2.a)
        }
        if (variant == 3) {
            val scope = p1 as w_2?
            val lambda = MergedLambda(3, 3, p3 as ao.d_2<Any?>?)
            lambda.argument = scope
            return lambda.invokeSuspend(wn.z_2.a)
        }
        // Any variant other than 0 to 3 lands here.
        val event = p1 as PassTypeSelectedEvent?
        val index = (p2 as Number).toInt()
        val lambda = MergedLambda(3, 4, p3 as ao.d_2<Any?>?)
        lambda.argument = event
        lambda.label = index
        return lambda.invokeSuspend(wn.z_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (variant == 0) {
            val value = argument as Int?
            val id = label
            f9.t_2.q(result)
            // Example: value 7 with id 3 gives true, while a null value or id 0 gives false.
            return value != null && id > 0
        }
        if (variant == 1) {
            val number = argument as String?
            val id = label
            f9.t_2.q(result)
            // Example: a 13-character string with id 5 gives true, but 12 characters, an empty
            // string or id 0 gives false.
            return !number.isNullOrEmpty() && number.length == 13 && id > 0
        }
        if (variant == 2) {
            val suspended = bo.a_2.COROUTINE_SUSPENDED
            // Label 0 means first entry and 1 means a resume after suspending. Any other value
            // throws.
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                f9.t_2.q(result)
            } else {
                f9.t_2.q(result)
                val store = argument as v_2?
                label = 1
                if (v_2.b(store, this) === suspended) {
                    return suspended
                }
            }
            return wn.z_2.a
        }
        if (variant == 3) {
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                f9.t_2.q(result)
                return result
            }
            f9.t_2.q(result)
            val scope = argument as w_2
            label = 1
            if (scope.c.get()) {
                throw IllegalStateException("This scope has already been closed.")
            }
            // Whatever this call returns is passed straight back. On a later resume, the value
            // arrives as result and the branch above returns it.
            return mi.a_2.b(scope.a, bp.p_2(scope, null, 4), this)
        }
        val event = argument as PassTypeSelectedEvent
        val index = label
        f9.t_2.q(result)
        // An index of -1 means no selection and gives null. Example: index 2 keeps event.items and
        // passes a4_2.C(2).
        return PassTypeSelectedEvent(event.items, if (index != -1) a4_2.C(index) else null)
    }
}
