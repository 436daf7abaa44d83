/*
 * Supplies a value through a single a_2 invoke, choosing the branch by the integer kind fixed at
 * construction. Kinds 0 to 28 each have their own branch, and any other kind falls to the else
 * branch. Some branches build a new object on every call, others return shared static fields, and
 * kind 2 always throws.
 */
package app.factory

import androidx.work.impl.WorkDatabase_Impl
import c1.g_2
import c1.k_2
import com.skydoves.balloon.Balloon
import tls.f0_2
import tls.g0_2
import app.data.query.v_2
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.ServiceConfigurationError
import mo.a_2
import ru.dalravel.intercom.core.customview.SupportContactView
import wn.z_2

// Returns a fixed value chosen by kind each time it is invoked.
class FactorySupplier : a_2<Any?> {

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The database argument is never read. This constructor only selects kind 18, so invoke
     * returns m9.c_2(0).
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 18
    }

    override operator fun invoke(): Any? {
        // Bare static field reads below only force class initialisation.
        return when (kind) {
            0 -> {
                a1.c_2.a
                a1.a_2.a
            }
            1 -> aa.c_2.a
            // Kind 2 never returns a value, and every call throws.
            2 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            // Kinds 3 and 4 pass a fully qualified enum class name together with all of that
            // enum's constants to qp.z_2.
            3 -> qp.z_2("io.ktor.util.date.WeekDay", WeekDay.values())
            4 -> qp.z_2("io.ktor.util.date.Month", Month.values())
            5 -> g_2(LinkedHashMap())
            6 -> {
                k_2.a
                null
            }
            7 -> da.b_2(g0_2())
            8 -> Balloon.l()
            9 -> Balloon.d()
            10 -> Balloon.p()
            11 -> zl.d_2()
            12 -> v_2(0, 0)
            13 -> {
                e1.f_2.a
                null
            }
            14 -> {
                e1.g_2.a
                null
            }
            15 -> {
                SupportContactView.defaultState
                z_2.a
            }
            16 -> qo.e_2.b.e(2147418112) + 65536
            17 -> true
            18 -> m9.c_2(0)
            19 -> {
                gy.k_2.i_2
                gy.p_2(cz.b_2(1))
            }
            20 -> g0_2(f0_2())
            21 -> js.d_2.b("io.ktor.client.plugins.SaveBody")
            22 -> io.ktor.client.plugins.auth.a_2()
            // Kinds 23 and 25 each return a new empty map on every call, so no two callers share
            // one.
            23 -> LinkedHashMap<Any?, Any?>()
            24 -> io.ktor.client.plugins.auth.a_2()
            25 -> LinkedHashMap<Any?, Any?>()
            26 -> {
                j0.b_2.a
                null
            }
            27 -> z_2.a
            28 -> {
                val iterator: Iterator<ka.d_2>
                // Building the two-element list is wrapped so that any failure surfaces as
                // ServiceConfigurationError with the original message and cause.
                try {
                    iterator = Arrays.asList<ka.d_2>(ma.a_2(), da.c_2()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                td.c_2.r(uo.k_2.G(uo.k_2.C(iterator)))
            }
            else -> {
                // Any kind outside 0 to 28 lands here. It follows kind 28 step for step but builds
                // its list from ma.b_2 and ha.b_2.
                val iterator: Iterator<ka.c_2>
                try {
                    iterator = Arrays.asList<ka.c_2>(ma.b_2(), ha.b_2()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                td.c_2.r(uo.k_2.G(uo.k_2.C(iterator)))
            }
        }
    }
}
