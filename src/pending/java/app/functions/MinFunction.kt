package app.functions

import kotlin.jvm.internal.FunctionReferenceImpl
import math.MathFunctions

/**
 * Reference to MathFunctions min(II)I; invoke unboxes both Numbers to Int and returns minOf of
 * them, boxed.
 */
internal object MinFunction : FunctionReferenceImpl(2, MathFunctions::class.java, "min", "min(II)I", 1),
    Function2<Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?): Any? = minOf((a as Number).toInt(), (b as Number).toInt())
}
