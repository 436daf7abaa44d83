/*
 * Acts as many different two-argument lambdas, picking a body by the kind fixed at construction.
 * Arguments arrive untyped and each branch casts them, so calling a kind with the wrong argument
 * types throws ClassCastException.
 */
package app.compose.lambdas

import com.google.android.gms.internal.measurement.i5
import com.google.android.gms.internal.measurement.j4_2

import kotlin.coroutines.CoroutineContext

import o0.r0_2

import r0.q

import rl.TextMatch

import ru.dalravel.intercom.R

import sz.ProgressConstants

/**
 * Набор лямбд с двумя аргументами; нужный вариант выбирается по [kind].
 */
class FunctionInvoker2(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as r0.m_2
                val changed = p2 as Int
                // The low two bits of changed decide whether to compose: changed 2 gives 2 and 3 =
                // 2, so false, while changed 3 or 0 gives true.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as q
                // When O returns false the branch calls R instead of passing the resources to
                // r0_2.a.
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    r0_2.a(
                        i5.o(composerImpl, R.drawable.ic_arrow_back),
                        com.google.firebase.b_2.w(composerImpl, R.string.navigate_back),
                        null,
                        j4_2.i(composerImpl, R.color.icon_primary),
                        composerImpl,
                        8,
                        4
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }

            1 -> {
                p1 as Float
                p2 as Float
                val unusedValue = ProgressConstants.DEFAULT_VALUE
                return Unit
            }

            2 -> {
                // Kinds 2 and 3 return the character at index, and the index is not range-checked
                // here.
                val sequence = p1 as CharSequence
                val index = p2 as Int
                return sequence[index]
            }

            3 -> {
                val match = p1 as TextMatch
                val index = p2 as Int
                return match.text[index]
            }

            4 -> {
                val result = p1 as Boolean
                // The second argument is only type-checked, and the first is returned as is.
                p2 as CoroutineContext.Element
                return result
            }

            // Kind 5 and every other kind add the element to the context, and plus replaces any
            // element with the same key.
            5 -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            else -> return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        }
    }
}
