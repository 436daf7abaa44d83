package app.functions

import kotlin.jvm.internal.FunctionReferenceImpl
import math.MathFunctions

/**
 * Reference to MathFunctions max(II)I; invoke unboxes both Numbers to Int and returns maxOf of
 * them, boxed.
 */
internal object MaxFunction : FunctionReferenceImpl(2, MathFunctions::class.java, "max", "max(II)I", 1),
    Function2<Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?): Any? = maxOf((a as Number).toInt(), (b as Number).toInt())
}
