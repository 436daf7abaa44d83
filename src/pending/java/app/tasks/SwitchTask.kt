/*
 * Groups many small deferred actions into one callable: type picks a branch of invoke, and target
 * is cast to what that branch needs, so a mismatched pair throws ClassCastException only when
 * invoked. Nothing is cached, so each call runs its branch again and returns that branch's value,
 * or Unit for branches that only act. Branches range from making a random id or a view-model store
 * owner to draining queued change callbacks, handling a work continuation and decoding an SVG
 * source into a sized image. HttpFetcherFactory uses type 0 as a lazily read value.
 */
package app.tasks

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.i1_2
import androidx.lifecycle.w0_2
import app.camera.state.FavoritesAdapter
import app.camera.state.FavoritesFragment
import app.gate.adapters.TalraNexFragment
import app.intercom.dialog.BackStackScopedFragment
import app.intercom.ui3.RfidKeysViewModel
import app.invite.ui.InviteUserFragment
import app.navigation.navigateTo
import app.navigation2.ActionDispatcher
import app.nested.ParentScopedFragment
import app.player.ui.VideoPlayerViewModel
import app.mivenor.MiveNorFragment
import com.skydoves.balloon.internals.ViewPropertyKt
import app.belverix.b0_2
import g2.e1_2
import java.io.InputStream
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Callable
import talranex.list.OfficeListFragment
import rb.g2_2
import rb.r0_2
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView
import util.ScreenIds

class SwitchTask(val type: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> (target as q9.s_2).a.e.value
            // A new random id string on every call.
            1 -> UUID.randomUUID().toString()
            2 -> w0_2.h(target as i1_2)
            3 -> {
                ha.a_2.e(target as e1_2).e()
                Unit
            }

            4 -> {
                val holder = target as c1.b_2
                val saver = holder.a
                // Fails fast when d was never set, before saver.e receives the holder and its
                // value.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")
                saver.e(holder, value)
            }

            5 -> {
                val saver = (target as c1.l_2).c
                if (saver != null) {
                    val bundle: Bundle = fd.e_2.b()
                    saver.b(bundle)
                    // An empty bundle counts as nothing to save and becomes null, as does a
                    // missing saver.
                    if (!bundle.isEmpty) bundle else null
                } else {
                    null
                }
            }

            6 -> ViewPropertyKt.a(target as View)
            7 -> {
                val dispatcher = target as b0_2
                d.z_2(dispatcher)
            }

            8 -> {
                val observer = target as d1.v_2
                // Repeats the drain until observer.b() returns false. The c flag makes a nested
                // call skip the drain while one is already running.
                while (true) {
                    synchronized(observer.g) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val vector = observer.f
                                val items = vector.a
                                val size = vector.c
                                for (index in 0 until size) {
                                    val entry = items[index] as d1.u_2
                                    val changed = entry.g
                                    val onChanged = entry.a

                                    // Scan the occupied slots of the set's metadata groups.
                                    val elements = changed.b
                                    val metadata = changed.a
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Each group yields eight slots except the last.
                                                // With lastGroup 3, group 1 gives (1-3).inv() ushr
                                                // 31 = 0, so count is 8, while group 3 gives 0.inv()
                                                // ushr 31 = 1, so count is 7.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (offset in 0 until count) {
                                                    // Only a slot whose low byte is below 128 holds an
                                                    // element. The element index is group*8 plus offset,
                                                    // so group 2 offset 3 reads elements[19], and the
                                                    // shift moves to the next slot's byte.
                                                    if ((slot and 0xffL) < 128L) {
                                                        onChanged.invoke(elements[(group shl 3) + offset])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                if (count != 8) break
                                            }
                                            if (group == lastGroup) break
                                            group++
                                        }
                                    }
                                    // The changed set is passed to changed.b() after all its
                                    // elements have reached onChanged.
                                    changed.b()
                                }
                            } finally {
                                // The flag is reset even if a callback throws, so later drains are
                                // not skipped forever.
                                observer.c = false
                            }
                        }
                    }
                    if (!observer.b()) return Unit
                }
            }

            // The parent fragment must exist; a null parent fails the non-null cast.
            9 -> (target as ParentScopedFragment).parentFragment as ViewModelStoreOwner
            10 -> (target as e0.v_2).c().n
            11 -> (target as InviteUserFragment).parentFragment as ViewModelStoreOwner

            12 -> (target as Callable<*>).call()
            13 -> {
                val continuation = target as f9.l_2
                val workManager = continuation.c
                val database = workManager.c
                val set = HashSet<String>()
                set.addAll(continuation.g)
                val prerequisites = f9.l_2.F(continuation)
                // Throws when any of the continuation's own ids appear in what f9.l_2.F returns
                // for it.
                if (set.any { prerequisites.contains(it) }) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                set.removeAll(continuation.g)
                val configuration = workManager.b
                database.c()
                val needsScheduling: Boolean
                // database.c() opens the span. h() runs in finally even when either call throws,
                // and r() is reached only when both calls succeed.
                try {
                    n9.g_2.b(database, configuration, continuation)
                    needsScheduling = n9.b_2.a(continuation)
                    database.r()
                } finally {
                    database.h()
                }
                // Scheduling runs after the database span closes, and only when n9.b_2.a returned
                // true.
                if (needsScheduling) {
                    f9.h_2.b(configuration, database, workManager.e)
                }
                Unit
            }

            14 -> {
                val workManager = target as f9.r_2
                val database = workManager.c
                val context: Context = workManager.a

                // The cancelAll step runs only on API 34 and later; the per-job cancels below run
                // on every level.
                if (Build.VERSION.SDK_INT >= 34) {
                    h9.a_2.b(context).cancelAll()
                }

                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = h9.d_2.d(context, jobScheduler)

                // A null or empty job list skips cancelling; jobScheduler itself may be null
                // because the cast is nullable.
                if (jobs != null && !jobs.isEmpty()) {
                    for (job in jobs) {
                        h9.d_2.b(jobScheduler, (job as JobInfo).id)
                    }
                }
                f9.t_2.l(database.y().a, false, true, m9.i(6))

                // Ends with the same scheduling call that type 13 uses.
                f9.h_2.b(workManager.b, database, workManager.e)
                Unit
            }


            15 -> {
                RfidKeysViewModel.update(target as RfidKeysViewModel, 140)
                Unit
            }

            16 -> {
                val fragment = target as BackStackScopedFragment
                // Falls back to the parent fragment when ud.c_2.g(fragment).c() returns null.
                ud.c_2.g(fragment).c() ?: fragment.parentFragment as ViewModelStoreOwner
            }

            17 -> {
                val decoder = target as ga.f_2
                val source = decoder.a
                val renderToBitmap = decoder.f
                val options = decoder.b
                val bufferedSource = source.p0()
                // use closes the buffered source even when parsing throws.
                val holder = bufferedSource.use {
                    eg.c_2(qu.u_2.s(it.x0()))
                }
                val svg = holder.c as qu.u_2
                val root = svg.b as r0_2? ?: throw IllegalArgumentException("SVG document is empty")
                val viewBoxRect = root.o
                val rect: RectF? = viewBoxRect?.let { RectF(it.b, it.c, it.c(), it.d()) }
                val viewBox = rect?.let { ga.d_2(it.left, it.top, it.right, it.bottom) }
                var width: Float
                var height: Float
                // The view box size is used only when decoder.e is set and the document has one;
                // otherwise the size comes from svg.q(), after the root is checked again.
                if (decoder.e && viewBox != null) {
                    width = viewBox.c - viewBox.a
                    height = viewBox.d - viewBox.b
                } else {
                    if (svg.b as r0_2? == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    width = svg.q().d
                    if (svg.b as r0_2? == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    height = svg.q().e
                }
                val sizeSpec = options.b
                val scale = options.c
                // The multiplier from decoder.d applies only when the size spec equals fa.h_2.c,
                // and only to positive dimensions.
                if (sizeSpec == fa.h_2.c) {
                    val multiplier = (decoder.d.invoke(options.a) as Number).toFloat()
                    if (width > 0.0f) {
                        width *= multiplier
                    }
                    if (height > 0.0f) {
                        height *= multiplier
                    }
                }
                // A non-positive width or height is replaced by 512 before the target size is
                // computed.
                val packedSize = dd.a_2.f(
                    if (width > 0.0f) oo.a_2.w(width) else 512,
                    if (height > 0.0f) oo.a_2.w(height) else 512,
                    options.b,
                    scale,
                    q9.m_2.f(options, ea.j_2.b) as fa.h_2?
                )
                // The packed long holds the width in its high 32 bits and the height in its low 32
                // bits, so (300L shl 32) or 200 unpacks to 300 by 200.
                var bitmapWidth = (packedSize shr 32).toInt()
                var bitmapHeight = (packedSize and 0xFFFFFFFFL).toInt()
                // Keeps the aspect ratio. For a 100 by 50 image and a 300 by 200 target, the
                // ratios are 3 and 4: ordinal 0 takes 4 and gives 400 by 200, while ordinal 1
                // takes 3 and gives 300 by 150.
                if (width > 0.0f && height > 0.0f) {
                    val widthRatio = bitmapWidth / width
                    val heightRatio = bitmapHeight / height
                    val ratio: Float
                    when (scale.ordinal) {
                        0 -> ratio = Math.max(widthRatio, heightRatio)
                        1 -> ratio = Math.min(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    bitmapWidth = (ratio * width).toInt()
                    bitmapHeight = (ratio * height).toInt()
                    // A document without a view box gets one covering its measured size, so it
                    // scales into the bitmap.
                    if (viewBox == null) {
                        val viewBoxWidth = width - 0.0f
                        val viewBoxHeight = height - 0.0f
                        val viewBoxRoot = svg.b as r0_2? ?: throw IllegalArgumentException("SVG document is empty")
                        viewBoxRoot.o = l1.a_2(0.0f, 0.0f, viewBoxWidth, viewBoxHeight)
                    }
                }
                // Width and height are set to 100% so the document fills the viewport it is drawn
                // into.
                val widthRoot = svg.b as r0_2? ?: throw IllegalArgumentException("SVG document is empty")
                widthRoot.r = g2_2.s("100%")
                val heightRoot = svg.b as r0_2? ?: throw IllegalArgumentException("SVG document is empty")
                heightRoot.s = g2_2.s("100%")
                // CSS is parsed only when the option is present. The result is stored in holder.b,
                // which the drawable reads next; otherwise holder.b is passed as it stands.
                val css = q9.m_2.f(options, ga.b_2.a) as String?
                if (css != null) {
                    val renderOptions = qp.p_2(10)
                    val ruleMatcher = n.a_2(2)
                    val parser = rb.c_2(css)
                    parser.G()
                    renderOptions.c = ruleMatcher.h(parser)
                    holder.b = renderOptions
                }
                val drawable = ga.g_2(svg, holder.b as qp.p_2?, bitmapWidth, bitmapHeight)
                var image: q9.i = drawable
                // When the flag is set, the drawable is painted once into an ARGB_8888 bitmap of
                // the computed size, and that bitmap becomes the result.
                if (renderToBitmap) {
                    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    drawable.b(Canvas(bitmap))
                    image = q9.a_2(bitmap)
                }
                t9.h_2(image, renderToBitmap)
            }

            18 -> {
                val editText: CustomEditTextView = target as CustomEditTextView
                val text: Editable? = editText.text
                // A null text is skipped. The drawables are removed and focus is requested in
                // every case.
                text?.clear()
                editText.setCompoundDrawables(null, null, null, null)
                editText.requestFocus()
                Unit
            }

            19 -> {
                val fragment = target as TalraNexFragment
                var entry = ud.c_2.g(fragment).b.f.p() as q7.j_2?
                val previousEntry = ud.c_2.g(fragment).c()
                val destination = entry?.b
                // The current entry is kept only when its destination's b.a equals
                // ScreenIds.parentScreen; otherwise the previous entry is used, and the fragment
                // itself when both are null.
                if (entry == null || destination == null || destination.b.a != ScreenIds.parentScreen) {
                    entry = previousEntry
                }
                entry ?: fragment
            }

            20 -> {
                val toggle = target as h0.d_2
                // Passes X the negation of L.
                toggle.X.invoke(!toggle.L)
                Unit
            }

            // ":memory:" is passed to open as the name.
            21 -> (target as eg.c_2).open(":memory:")
            22 -> (target as h8.q).let { it.a.open(it.b) }

            23 -> {
                val source = target as il.l_2
                // For a equal to 0, d is returned as is; for any other value, d must be an
                // InputStream and is wrapped.
                when (source.a) {
                    0 -> source.d as io.ktor.utils.io.t_2
                    else -> {
                        val input = source.d as InputStream
                        hm.c_2(jp.b_2(input), fp.d_2.c)
                    }
                }
            }

            24 -> {
                val fragment = target as MiveNorFragment
                fragment.viewModel.sendEvent(77)
                // The sheet call is skipped when sheetBehavior is null; the event and the
                // navigation still happen.
                fragment.sheetBehavior?.a(3)
                ud.c_2.g(fragment).navigateTo(ScreenIds.nextScreen, builder = ActionDispatcher(27))
                Unit
            }

            25 -> {
                val fragment = target as OfficeListFragment
                // Falls back to the fragment itself when c() returns null.
                ud.c_2.g(fragment).c() ?: fragment
            }

            26 -> {
                val fragment = target as FavoritesFragment
                // Each adapter callback is bound to the fragment's viewModel as it is at this
                // call.
                FavoritesAdapter(
                    fragment.viewModel::onBuildingClick,
                    fragment.viewModel::onOpenGateClick,
                    fragment.viewModel::onFavoriteClick,
                    fragment.viewModel::onStreamClick
                )
            }

            27 -> {
                (target as VideoPlayerViewModel).stateFlag.value = true
                Unit
            }

            28 -> {
                // y is cleared first, then the three f2.k_2 calls run in the order l, k, j, and
                // true is returned.
                val node = target as k0.h_2
                node.y = null
                f2.k_2.l(node)
                f2.k_2.k(node)
                f2.k_2.j(node)
                true
            }

            else -> {
                // Any type outside 0 to 28 lands here, so target must be an l8.f_2.
                val owner = target as l8.f_2
                owner.lifecycle.a(l8.a_2(0, owner))
                Unit
            }
        }
    }
}
