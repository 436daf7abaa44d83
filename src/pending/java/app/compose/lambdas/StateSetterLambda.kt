/*
 * Writes into the shared state by kind: 0 stores false, 1 stores true, and any other kind stores
 * the BalloonWindow it receives.
 */
package app.compose.lambdas

import com.skydoves.balloon.compose.BalloonWindow

import r0.t0_2

/**
 * Записывает значение в состояние [state]; нужный вариант выбирается по [kind].
 */
class StateSetterLambda(
        @JvmField val state: t0_2<Any?>, @JvmField val kind: Int) :
        Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // For kinds 0 and 1 the argument is only type-checked, and its value is ignored.
                p1 as r9.g_2
                state.value = false
            }

            1 -> {
                p1 as r9.e_2
                state.value = true
            }

            else -> {
                val window = p1 as BalloonWindow
                state.value = window
            }
        }

        return Unit
    }
}
