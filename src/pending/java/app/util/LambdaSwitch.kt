/*
 * Routes a two-argument call to one of several unrelated behaviours chosen by kind, each casting
 * payload and both arguments to the types it needs, so a wrong argument type fails with
 * ClassCastException. Branches cover composer-driven bodies that cache values between runs, a
 * coroutine context counting check, a lock-free set merge, header copying, delimiter searches and
 * recording of changed values. Most branches return Unit; a few return a computed value. Kind and
 * payload are fixed at construction, and any kind outside 0 to 17 runs the header-builder
 * fallback.
 */
package app.util

import com.google.android.gms.internal.measurement.a4_2
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

class LambdaSwitch(@JvmField val kind: Int, @JvmField val payload: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Drops its first argument and forwards kind and payload to the primary constructor.
     */
    constructor(unused: Int, kind: Int, payload: Any?) : this(kind, payload)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = payload as f1.m_2
                // Passes the payload modifier, first as the composer, and r0.h_2.z(1) to
                // VideoSource.Container; second is ignored.
                VideoSource.Container(modifier, first as r0.m_2, r0.h_2.z(1))
                return Unit
            }

            1 -> {
                val painter = payload as f1.e_2
                val size = first as a3.k_2
                val layoutDirection = second as a3.l_2
                // Asks the payload for an offset using 0L, size.a and the layout direction, and
                // returns it wrapped by a3.i.
                val offset = painter.a(0L, size.a, layoutDirection)
                return a3.i(offset)
            }

            2 -> {
                val lambda = payload as cv.i
                val state = first as c1.b_2
                // Null entries are skipped; when state.b exists, the first entry it refuses throws
                // with its index, so [x, null, y] with y refused throws for index 2. With no
                // registry every entry passes.
                val result = lambda.invoke(state, second) as List<*>
                for (i in result.indices) {
                    val entry = result[i]
                    if (entry != null) {
                        val registry = state.b
                        if (registry != null && !registry.b(entry)) {
                            throw IllegalArgumentException("item at index $i can't be saved: $entry")
                        }
                    }
                }
                // An empty result becomes null rather than an empty list; otherwise the entries
                // are copied into a new ArrayList, so the caller does not hold the lambda's own
                // list.
                return if (result.isNotEmpty()) ArrayList<Any?>(result) else null
            }

            3 -> {
                val emitFn = payload as cp.t_2
                var index = first as Int
                val ctx = second as ao.g_2
                // Works as a counting step: first is the running count and second the current
                // context element, compared with the element emitFn.b holds under the same key. A
                // match adds one, so two matches from 0 give 2; a mismatch sets Int.MIN_VALUE, far
                // below any count matches can reach.
                val elementKey = ctx.key
                val expectedElement = emitFn.b.I(elementKey)
                // For this key the job in ctx is walked upward through dp.p_2 jobs instead of
                // being compared directly; a job that is neither the expected one nor a dp.p_2
                // stops the walk and fails the check.
                if (elementKey === yo.x_2.b) {
                    val expectedJob = expectedElement as yo.d1_2?
                    var job = ctx as yo.d1_2?
                    var judgment: yo.d1_2? = null
                    // Climb through scope coroutines up to the job that emits
                    while (job != null) {
                        if (job === expectedJob || job !is dp.p_2) {
                            judgment = job
                            break
                        }
                        // A missing handle from yo.l1_2.b ends the walk with judgment null, which
                        // passes only when no job was expected.
                        val handle = yo.l1_2.b.get(job) as yo.n_2?
                        job = handle?.parent
                    }
                    if (judgment !== expectedJob) {
                        error("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            "$judgment, expected child of $expectedJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                            "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // With no expected job the count is left unchanged.
                    if (expectedJob != null) index++
                } else if (ctx !== expectedElement) {
                    index = Int.MIN_VALUE
                } else {
                    index++
                }
                return index
            }

            4 -> {
                // Resolves both prefs sources from the scope in first, builds e9.k0_2 with them
                // and a cv.j_2 over payload and scope, and returns only its d property.
                val prefs = payload as hp.d_2
                val scope = first as ds.a_2
                return e9.k0_2(
                    scope.a(null, UserPrefsSource::class, null) as UserPrefsSource,
                    scope.a(null, ApiPrefsSource::class, null) as ApiPrefsSource,
                    cv.j_2(prefs, scope, null)
                ).d
            }

            5 -> {
                val cacheEntry = payload as d1.v_2
                val keysToAdd = first as Set<*>
                // Merges keysToAdd into cacheEntry.b without a lock: a null value is replaced by
                // keysToAdd itself, a Set is combined through a4_2.D, a List gets
                // a4_2.C(keysToAdd) appended, and any other value is reported through r0.r_2.b
                // before throwing.
                while (true) {
                    val snapshot = cacheEntry.b.get()
                    val newSnapshot = when (snapshot) {
                        null -> keysToAdd
                        is Set<*> -> a4_2.D(arrayOf<Set<*>>(snapshot, keysToAdd)) as Collection<*>
                        is List<*> -> (snapshot as Collection<Any?>) + (a4_2.C(keysToAdd) as Iterable<Any?>)
                        else -> {
                            r0.r_2.b("Unexpected notification")
                            throw KotlinNothingValueException()
                        }
                    }
                    while (true) {
                        if (cacheEntry.b.compareAndSet(snapshot, newSnapshot)) {
                            // Only the thread whose compareAndSet succeeds gets here, and the
                            // callback cacheEntry.a runs only when cacheEntry.b() returns true.
                            if (cacheEntry.b()) {
                                (cacheEntry.a as (Any?) -> Any?).invoke(aa.i(8, cacheEntry))
                            }
                            return Unit
                        }
                        // If the swap failed but the reference still holds snapshot, the same
                        // newSnapshot is retried; if another thread stored a new value, the outer
                        // loop rebuilds from it, so that thread's additions are kept.
                        if (cacheEntry.b.get() !== snapshot) break
                    }
                }
            }

            6 -> {
                val controller = payload as z0.d_2
                // Forwards the controller, first as the composer, and r0.h_2.z(7) to f0.k_2.c.
                f0.k_2.c(controller, first as r0.m_2, r0.h_2.z(7))
                return Unit
            }

            7 -> {
                val fragment = payload as fx.v_2
                val changed = second as Int
                val composer = first as r0.q
                // composer.O decides from bit 0 of changed, and from whether its two low bits
                // differ from 2, whether this body runs; when it refuses, only composer.R() is
                // called.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val dS = fragment.i().e
                    val downloadsFile = ah.t1_2.k(bp.j1_2(dS), composer)
                    // Each L()/g0 pair keeps a value between runs: only when L() returns the
                    // r0.l_2.a marker is a new object built and stored, so the o0.w1_2 and the
                    // scope are created once and reused.
                    var downloadsVmObj: Any? = composer.L()
                    val empty = r0.l_2.a
                    if (downloadsVmObj === empty) {
                        downloadsVmObj = o0.w1_2()
                        composer.g0(downloadsVmObj)
                    }
                    val downloadsSnackbarVM = downloadsVmObj as o0.w1_2
                    var scopeObj: Any? = composer.L()
                    if (scopeObj === empty) {
                        scopeObj = r0.h_2.k(composer)
                        composer.g0(scopeObj)
                    }
                    val actorScope = scopeObj as yo.a0_2
                    val fgFlow = fragment.i().i
                    val fgChanged = composer.h(actorScope)
                    var fgHandlerObj: Any? = composer.L()
                    // Unlike the other cached values, this handler is also rebuilt when composer.h
                    // reports actorScope as changed, so it captures the current scope.
                    if (fgChanged || fgHandlerObj === empty) {
                        fgHandlerObj = ay.b_2(9, actorScope, downloadsSnackbarVM)
                        composer.g0(fgHandlerObj)
                    }
                    ud.c_2.b(fgFlow, downloadsSnackbarVM, fgHandlerObj as (Any?) -> Unit, composer, 48)
                    val downloadFlow = fragment.i().k
                    var downloadHandlerObj: Any? = composer.L()
                    if (downloadHandlerObj === empty) {
                        downloadHandlerObj = ai.r_2(10, downloadsSnackbarVM)
                        composer.g0(downloadHandlerObj)
                    }
                    ud.c_2.b(downloadFlow, downloadsSnackbarVM, downloadHandlerObj as (Any?) -> Unit, composer, 3120)
                    sv.c_2.a(false, z0.i.c(
                        5249859,
                        bx.f_2(fragment, downloadsFile, downloadsSnackbarVM, 5),
                        composer
                    ), composer, 48)
                } else {
                    composer.R()
                }
                return Unit
            }

            8 -> {
                val targetBuilder = payload as hl.d_2
                val name = first as String
                val values = second as List<*>
                rl.q.a
                // Copies one header into targetBuilder, dropping Content-Length and Content-Type;
                // name checks are exact and case-sensitive. Names in gl.k_2.a get one call per
                // value; any other name gets one joined value, so [a, b] becomes a,b, and for
                // Cookie [x=1, y=2] becomes x=1; y=2.
                if (name == "Content-Length" || name == "Content-Type") {
                    return Unit
                }
                if (gl.k_2.a.contains(name)) {
                    for (value in values as List<String>) {
                        targetBuilder.invoke(name, value)
                    }
                } else {
                    val separator = if ("Cookie" == name) "; " else ","
                    targetBuilder.invoke(name, values.joinToString(separator))
                }
                return Unit
            }

            9 -> {
                val dialogFgHandler = payload as VideoPlayerFragment
                val fromPct = first as Float
                val untilPct = second as Float
                // Acts only when second is strictly greater than first; equal or smaller values
                // leave the binding untouched.
                if (untilPct > fromPct) {
                    jz.f1_2.s(dialogFgHandler.binding, 142)
                }
                return Unit
            }

            10 -> {
                val recomposeHandler = payload as z0.j_2
                // Only second is examined. The three type checks are independent, so a value of
                // several of these types gets each treatment; the map in recomposeHandler.h is
                // created on first use and then kept.
                if (second is r0.i) {
                    var scopeMap = recomposeHandler.h
                    if (scopeMap == null) {
                        t.p0_2.a
                        scopeMap = t.h0_2()
                        recomposeHandler.h = scopeMap
                    }
                    scopeMap.j(second)
                    recomposeHandler.f.b(second)
                }
                if (second is r0.u1_2) {
                    recomposeHandler.e(second)
                }
                if (second is r0.l1_2) {
                    second.d()
                }
                return Unit
            }

            11 -> {
                val launcher = payload as r0.q1_2
                val reference = first as Set<*>
                var continuation: Any? = null
                // Values are recorded under launcher.c only while the state in launcher.u compares
                // at or above Idle; otherwise nothing is recorded and no continuation is taken. On
                // both paths a d1.a0_2 is recorded only if its f(1) returns true.
                synchronized(launcher.c) {
                    if ((launcher.u.value as r0.n1_2).compareTo(r0.n1_2.Idle) >= 0) {
                        val trace = launcher.h
                        if (reference is t0.g_2) {
                            val agr = reference.a
                            val group = agr.b
                            val data = agr.a
                            // Words 0 through data.size - 2 are scanned; with fewer than two words
                            // the packed set yields nothing.
                            val endIndex = data.size - 2
                            if (endIndex >= 0) {
                                var i = 0
                                // Each metadata word covers eight slots; a low byte below 0x80 marks a filled slot
                                while (true) {
                                    var state = data[i]
                                    if (((state.inv() shl 7) and state and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // (i - endIndex).inv() is negative only when i equals
                                        // endIndex, so bitCount is 8 for earlier words and 7 for
                                        // the last: with endIndex 3, i = 1 gives inv(-2) = 1 and
                                        // 8, while i = 3 gives -1 and 7.
                                        val bitCount = 8 - ((i - endIndex).inv() ushr 31)
                                        for (j in 0 until bitCount) {
                                            if ((state and 0xffL) < 128L) {
                                                // Slot j of word i maps to group index i * 8 + j, so
                                                // word 2, slot 5 is index 21.
                                                val entry = group[(i shl 3) + j]
                                                if (entry !is d1.a0_2 || entry.f(1)) {
                                                    trace.a(entry)
                                                }
                                            }
                                            state = state shr 8
                                        }
                                        // Only the last word has a short count, so the scan ends
                                        // after it.
                                        if (bitCount != 8) break
                                    }
                                    if (i == endIndex) break
                                    i++
                                }
                            }
                        } else {
                            for (value in reference) {
                                if (value is d1.a0_2 && !value.f(1)) {
                                    continue
                                }
                                trace.a(value)
                            }
                        }
                        continuation = launcher.y()
                    }
                }
                // Resuming after the synchronized block means the continuation's work does not
                // start while launcher.c is held.
                if (continuation != null) {
                    (continuation as yo.k_2<Unit>).resumeWith(Result.success(Unit))
                }
                return Unit
            }

            12 -> {
                val promo = payload as rl.a0_2
                val promoName = first as String
                val aliases = second as List<*>
                promo.i.g(promoName, aliases as Iterable<String>)
                return Unit
            }

            13 -> {
                val dialog = payload as rv.k_2
                val promoComposer = first as r0.m_2
                val promo = second as Int
                val itemKey = promo and 3
                val matched = itemKey != 2
                val itemMask = promo and 1
                val call = promoComposer as r0.q
                // Same gate as kind 7, driven by second; when it passes, rv.e_2.e receives the
                // dialog's a, b and its callbacks c and d.
                if (call.O(itemMask, matched)) {
                    rv.e_2.e(
                        dialog.a,
                        Paddings.padding(f1.j_2.b, 0.0f, 6, 1),
                        dialog.b,
                        dialog.c as () -> Unit,
                        true,
                        dialog.d as () -> Unit,
                        call,
                        48,
                        0
                    )
                } else {
                    call.R()
                }
                return Unit
            }

            14 -> {
                val searchDelimiters = payload as CharArray
                val haystack = first as CharSequence
                val startIndex = second as Int
                // Case-sensitive search for any payload character from startIndex; every delimiter
                // is one character, so "a,b" with ',' from 0 gives (1, 1), and no hit gives null.
                val position = haystack.indexOfAny(searchDelimiters, startIndex, false)
                return if (position >= 0) Pair(position, 1) else null
            }

            15 -> {
                val delimitersList = payload as List<*>
                val haystack = first as CharSequence
                val startIndex = second as Int
                val inputs = delimitersList as Collection<*>
                // Exactly one delimiter takes the plain indexOf path; zero or several use the
                // position scan below, where zero delimiters never match.
                val winner: Pair<Int, String>? = if (inputs.size == 1) {
                    val guard = inputs as Iterable<*>
                    val chosen = if (guard is List<*>) {
                        when (guard.size) {
                            0 -> throw NoSuchElementException("List is empty.")
                            1 -> guard[0]
                            else -> throw IllegalArgumentException("List has more than one element.")
                        }
                    } else {
                        val iterator = guard.iterator()
                        if (!iterator.hasNext()) {
                            throw NoSuchElementException("Collection is empty.")
                        }
                        val item = iterator.next()
                        if (iterator.hasNext()) {
                            throw IllegalArgumentException("Collection has more than one element.")
                        }
                        item
                    }
                    val matched = chosen as String
                    val simpleIndex = haystack.indexOf(matched, startIndex, false)
                    if (simpleIndex >= 0) Pair(simpleIndex, matched) else null
                } else {
                    // Positions run from startIndex clamped to 0 up to and including
                    // haystack.length, and at each position the first delimiter in list order
                    // wins, not the longest: a--b with [-, --] gives (1, 1). A startIndex past the
                    // length gives null.
                    var rangeStart = if (startIndex >= 0) startIndex else 0
                    val range: IntProgression = rangeStart..haystack.length
                    val stride = range.step
                    val end = range.last
                    var found: Pair<Int, String>? = null
                    if (haystack is String) {
                        if (stride > 0 && rangeStart <= end || stride < 0 && end <= rangeStart) {
                            while (true) {
                                var candidateMatch: String? = null
                                for (element in inputs) {
                                    val candidate = element as String
                                    if (candidate.regionMatches(0, haystack, rangeStart, candidate.length, false)) {
                                        candidateMatch = candidate
                                        break
                                    }
                                }
                                if (candidateMatch != null) {
                                    found = Pair(rangeStart, candidateMatch)
                                    break
                                }
                                if (rangeStart == end) break
                                rangeStart += stride
                            }
                        }
                    } else if (stride > 0 && rangeStart <= end || stride < 0 && end <= rangeStart) {
                        while (true) {
                            var candidateMatch: String? = null
                            for (element in inputs) {
                                val candidate = element as String
                                if (candidate.regionMatches(0, haystack, rangeStart, candidate.length, false)) {
                                    candidateMatch = candidate
                                    break
                                }
                            }
                            if (candidateMatch != null) {
                                found = Pair(rangeStart, candidateMatch)
                                break
                            }
                            if (rangeStart == end) break
                            rangeStart += stride
                        }
                    }
                    found
                }
                // The matched text is reduced to its length, giving (index, length) as in kind 14.
                return winner?.let { Pair(it.first, it.second.length) }
            }

            16 -> {
                val newHint = payload as w7.k2_2
                val suppressedPrependHint = first as w7.t_2
                val suppressedAppendHint = second as w7.t_2
                // Prepend and append are checked separately against each holder's current hint;
                // where w7.r_2.c returns true, the holder's a is replaced and the hint is passed
                // to its b.c, so one hint can update both, either or neither.
                if (w7.r_2.c(newHint, suppressedPrependHint.a, w7.a0_2.PREPEND)) {
                    suppressedPrependHint.a = newHint
                    suppressedPrependHint.b.c(newHint)
                }
                if (w7.r_2.c(newHint, suppressedAppendHint.a, w7.a0_2.APPEND)) {
                    suppressedAppendHint.a = newHint
                    suppressedAppendHint.b.c(newHint)
                }
                return Unit
            }

            17 -> {
                val loaderState = payload as z.g1_2
                val averageVelocity = first as Float
                val velocity = second as Float
                // Starts z.f1_2 with both velocities through yo.c0_2.y in loaderState.l0() and
                // returns true at once, without waiting for that work.
                yo.c0_2.y(loaderState.l0(), null, null,
                    z.f1_2(loaderState, averageVelocity, velocity, null), 3)
                return true
            }

            else -> {
                val fallbackHeadersBuilder = payload as ab.k_2
                val headerName = first as String
                val headerValues = second as List<*>
                fallbackHeadersBuilder.g(headerName, headerValues as Iterable<String>)
            }
        }
        // Only the fallback branch reaches this return; every numbered branch returns or throws by
        // itself.
        return Unit
    }
}
