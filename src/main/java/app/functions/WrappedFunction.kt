/*
 * Stores a two-argument function cast to FunctionReferenceImpl; other function types fail
 * construction.
 */
package app.functions

import kotlin.jvm.internal.FunctionReferenceImpl

internal abstract class WrappedFunction(function: Function2<*, *, *>) {

    val function = function as FunctionReferenceImpl
}
