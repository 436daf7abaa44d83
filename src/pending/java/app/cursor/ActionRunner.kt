/*
 * Runs one small action picked by the integer source, casting provider and target to whatever
 * types that branch expects. The actions are unrelated: searching a composition slot table,
 * toggling an edit-text drawable, unregistering network callbacks, building serialization
 * descriptors and name maps, walking a hash-set's metadata, extracting a URL path, and so on. The
 * class keeps no state of its own besides the three constructor values, so invoke can be called
 * repeatedly; every effect lands on the cast objects. Some branches return Unit, while others
 * return a computed value such as a list wrapper, preferences, a descriptor, a map or a string.
 */
package app.cursor

import app.tasks.n_2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.Log
import androidx.fragment.app.k0_2
import androidx.lifecycle.w0_2
import com.google.android.gms.internal.measurement.a4_2
import app.functions.z0_2
import app.core2.w_2
import ui.lazy.m0_2
import f9.r_2
import app.intercom.ui3.g0_2
import i9.k_2
import io.ktor.utils.io.m_2
import kotlin.jvm.internal.b0_2
import kotlinx.serialization.json.internal.JsonDecodingException
import qp.d1_2
import qp.y_2
import r0.c2_2
import r0.m1_2
import r0.u1_2
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import t.h0_2
import animation.t0_2
import overscroll.e0_2
import overscroll.o_2
import yo.c0_2
import yo.y0_2
import java.util.UUID

/** Runs one of several small actions, chosen by [source], on [provider] and [target]. */
class ActionRunner
/**
 * Any source outside 0..24 falls to the final else branch. Provider and target must match the
 * casts of the chosen branch, or invoke throws ClassCastException.
 */
constructor(
    val source: Int,
    val provider: Any?,
    val target: Any?,
) : mo.a_2 {
    // The entry and navigator arguments are ignored; the result always runs branch 20 with state
    // as provider and fragment as target.
    constructor(
        entry: q7.j_2,
        state: q7.n_2,
        navigator: s7.g_2,
        fragment: k0_2,
    ) : this(
        source = 20,
        provider = state,
        target = fragment,
    )

    override fun invoke(): Any? =
        when (source) {
            // Looks for the first group whose node or one of whose data slots is the target, then
            // builds frames from that group's path followed by the composer's own frames.
            0 -> {
                val nodeComponent = provider as e1.e_2
                val targetInstance = target
                val composer = nodeComponent.a
                val slotTable = composer.c
                var location: ObjectLocation? = null
                val reader = slotTable.e()
                // The finally block closes the reader even when the search throws, so the slot
                // table is not left with an open reader.
                try {
                    // Find the first group that holds the target as its node or in one of its slots
                    var group = 0
                    // Nodes are checked before slots, and the first hit ends the whole search
                    // through the labelled break, so a later group holding the same object is
                    // never reported.
                    search@ while (group < slotTable.b) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // Matching uses identity, and also matches a u1_2 whose a field is the
                            // target.
                            if (node === targetInstance || (node as? u1_2)?.a === targetInstance) {
                                location = ObjectLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val dataStart = c2_2.c(groups, group)
                        val nextGroup = group + 1
                        // The groups array is read as five ints per group, and the next group's
                        // fifth int bounds this group's data; the last group uses reader.e
                        // instead. Example: dataStart 10 and groups[19] = 14 for group 2 give 4
                        // slots, offsets 0..3.
                        val dataCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - dataStart
                        for (offset in 0 until dataCount) {
                            val slot = reader.h(group, offset)
                            if (slot === targetInstance || (slot as? u1_2)?.a === targetInstance) {
                                location = ObjectLocation(group, offset)
                                break@search
                            }
                        }
                        group = nextGroup
                    }
                } finally {
                    reader.c()
                }
                val found = location
                val frames = if (found != null) {
                    // A fresh reader is opened because the search reader is already closed; it too
                    // is closed in finally.
                    val pathReader = slotTable.e()
                    val path = try {
                        xf.b_2.r(pathReader, found.group, found.dataOffset)
                    } finally {
                        pathReader.c()
                    }
                    // Path frames come first and the composer's frames are appended after them; if
                    // no group matched, the list is empty.
                    path + (composer.E() as Iterable<Any?>)
                } else {
                    emptyList()
                }
                e1.a_2(frames)
            }

            1 -> m0_2(this.provider as c1.i, emptyMap(), this.target as c1.g_2)

            2 -> {
                (this.provider as mo.c_2).invoke((this.target as gx.a_2).a)
                Unit
            }

            3 -> {
                (this.provider as mo.c_2).invoke(gx.l_2((this.target as gx.j_2).a))
                Unit
            }

            4 -> {
                val targetInstance = provider as g0_2
                c0_2.y(w0_2.i(targetInstance), null, null, n_2(targetInstance, this.target as gx.c_2, null, 23), 3)
                Unit
            }

            5 -> {
                val editTextView = provider as CustomEditTextView
                val targetInstance = target as Drawable
                val text = editTextView.text
                // The drawable is set in the third (right) position only when the text is
                // non-empty; null or empty text removes it.
                editTextView.setCompoundDrawables(null, null, if (text == null || text.length == 0) null else targetInstance, null)
                Unit
            }

            6 -> {
                io.ktor.utils.io.g0_2.q(y0_2.a, this.provider as ao.i, gl.b_2(this.target as vl.d_2, null, 10), 2).b as m_2
            }

            7 -> {
                val request = this.provider as ay.b_2
                val connectivityManager = this.target as ConnectivityManager
                // All access to the shared callback list happens under one lock. Only when the
                // last request is removed is the shared callback unregistered and the shared flags
                // and field reset.
                synchronized(i9.h_2.b) {
                    val callbacks = i9.h_2.c
                    callbacks.remove(request)
                    if (callbacks.isEmpty()) {
                        w_2.e().a(k_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(i9.h_2.a)
                        i9.h_2.f = false
                        i9.h_2.d = null
                        i9.h_2.e = false
                    }
                }
                Unit
            }

            8 -> {
                val taskKeyData = this.provider as j9.b_2
                val callback = this.target as j9.a_2
                val tracker = taskKeyData.a
                // tracker.d() runs only when this call actually removed the callback and the list
                // became empty, so removing an absent callback does nothing.
                synchronized(tracker.c) { if (tracker.d.remove(callback) && tracker.d.isEmpty()) tracker.d() }
                Unit
            }

            9 -> {
                val fragment = this.provider as VideoPlayerFragment
                val menuItem = this.target as qz.i
                // The current menu item is cleared before its optional e callback runs, so the
                // callback sees no current item.
                fragment.currentMenuItem = null
                menuItem.e?.invoke()
                Unit
            }

            10 -> {
                val fragment = this.provider as VideoPlayerFragment
                val binding = this.target as lz.g_2
                val viewModel = fragment.viewModel
                // The value sent under "isMenuShown" is true whenever binding.o's visibility is
                // not 0 (View.VISIBLE). This branch always returns true.
                val isMenuShown = binding.o.visibility != 0
                viewModel.b.d(isMenuShown, "isMenuShown")
                true
            }

            11 -> {
                val processor = this.provider as r_2
                val id = this.target as UUID
                val database = processor.c
                val cancelAction = im.threads.ui.adapters.e_2(12, processor, id)
                // The database work is queued before f9.h_2.b is called with the processor's b, c
                // and e.
                database.q(com.skydoves.balloon.f_2(cancelAction, 1))
                f9.h_2.b(processor.b, processor.c, processor.e)
                Unit
            }

            12 -> {
                val composer = this.provider as o0.u1_2
                val controller = this.target as o0.m0_2
                // Nothing happens when the composer is controller.a. Otherwise an action built
                // from the composer is applied to controller.b and, if present, the disposable's a
                // is called with it.
                if (composer != controller.a) {
                    xn.q.a0(controller.b, ai.r_2(26, composer))
                    val disposable = controller.c
                    if (disposable != null) {
                        disposable.a?.r(disposable, null)
                    }
                }
                Unit
            }

            13 -> {
                val sharedPreferences: SharedPreferences =
                    (this.provider as Context).getSharedPreferences(this.target as String, 0)
                sharedPreferences
            }

            14 -> a4_2.C(wn.j_2(this.provider as v9.d_2, this.target as kotlin.jvm.internal.e_2))

            15 -> {
                val enumType = this.provider as qp.z_2
                val serialName = this.target as String
                val values = enumType.a
                // The descriptor gets one element per enum value, named by the value's name and
                // added with false.
                val descriptor: d1_2 = y_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                descriptor
            }

            16 -> {
                val counter = provider as qu.u_2
                val onIdle = target as m1_2
                // onIdle runs only when the counter reads exactly zero.
                if ((counter.b as z0.a_2).get() == 0) onIdle.invoke()
                Unit
            }

            17 -> {
                val set = provider as h0_2
                val composition = target as r0.w_2
                val elements = set.b
                val metadata = set.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    // Walk the metadata words and visit every occupied slot
                    while (true) {
                        var word = metadata[i]
                        // The test fails only when every byte of the word has its top bit set and
                        // the next bit clear, so such words are skipped whole. In other words,
                        // each byte below 128 (top bit clear) marks a visited slot.
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Count is 8 for every word before lastIndex. At i == lastIndex,
                            // (0).inv() is -1 and ushr 31 gives 1, so count is 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((word and 0xffL) < 128L) {
                                    // Each word covers eight slots, so slot j of word i is element
                                    // i*8 + j.
                                    composition.z(elements[(i shl 3) + j])
                                }
                                word = word shr 8
                            }
                            // A count below 8 happens only on the last word, which ends the walk.
                            if (count != 8) break
                        }
                        if (i == lastIndex) break
                        i++
                    }
                }
                Unit
            }

            18 -> {
                val context = provider as Context
                val key = this.target as r4.a_2
                xf.b_2.n(context, key.a)
            }

            19 -> {
                val segments = provider as ArrayList<*>
                val url = target as rl.f0_2
                val fullUrl = url.f
                var path = ""
                if (!segments.isEmpty()) {
                    // The search for '/' begins three characters past the length of url.h.a; if
                    // url.h.a has 5 characters, it starts at index 8. An empty segment list or no
                    // '/' yields "".
                    val start = fullUrl.indexOf('/', url.h.a.length + 3)
                    if (start != -1) {
                        val end = fullUrl.indexOfAny(charArrayOf('?', '#'), start)
                        // The path stops before the first '?' or '#', or runs to the end if there
                        // is neither.
                        path = if (end == -1) fullUrl.substring(start) else fullUrl.substring(start, end)
                    }
                }
                path
            }

            20 -> {
                val state = provider as q7.n_2
                val fragment = target as k0_2
                // Every entry currently in the state's list is passed to state.c, with a verbose
                // log only when s7.g_2.n() is true.
                for (entry in state.f.a.value as Iterable<q7.j_2>) {
                    if (s7.g_2.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $fragment viewmodel being cleared",
                        )
                    }
                    state.c(entry)
                }
                Unit
            }

            21 -> {
                val descriptor = this.provider as op.g_2
                val json = this.target as rp.d_2
                // LinkedHashMap keeps names in element order; an empty result is returned as
                // emptyMap instead.
                val index: MutableMap<String, Int> = LinkedHashMap()
                val configuration = json.a
                sp.m_2.j(descriptor, json)
                val elementsCount = descriptor.e()
                var idx = 0
                while (idx < elementsCount) {
                    // Only elements with exactly one rp.u_2 annotation contribute names; zero or
                    // several give null and the element is skipped.
                    val names = descriptor.g(idx).filterIsInstance<rp.u_2>().singleOrNull()?.names
                    if (names != null) {
                        for (suggestedName in names) {
                            val descriptorKindName = if (descriptor.d() == op.k_2.b) "enum value" else "property"
                            // A name already mapped, whether by another element or earlier in this
                            // element's own list, aborts with JsonDecodingException naming both
                            // elements.
                            if (index.containsKey(suggestedName)) throw JsonDecodingException("The suggested name '${suggestedName}' for $descriptorKindName ${descriptor.f(idx)} is already one of the names for $descriptorKindName ${descriptor.f(index.getValue(suggestedName))} in $descriptor")
                            index[suggestedName] = idx
                        }
                    }
                    idx = idx + 1
                }
                if (index.isEmpty()) emptyMap<String, Int>() else index
            }

            22 -> {
                (this.provider as ap.l_2).j(this.target)
                Unit
            }

            23 -> {
                val modifier = this.provider as o_2
                val measureScope = this.target as f2.h0_2
                // The result of modifier.p.a is stored in modifier.u.
                modifier.u = modifier.p.a(measureScope.a.d(), measureScope.layoutDirection, measureScope)
                Unit
            }

            24 -> {
                (this.provider as b0_2).a = f2.k_2.h(this.target as e0_2, z0_2.a)
                Unit
            }

            else -> {
                val event = provider as av.f_2
                val fragment = this.target as yu.n_2
                val status = event.a
                val message = event.b
                // Status values that map to 2 use codes 55 and 56; every other status uses 63 and
                // 64. The message is passed along in both cases.
                when (yu.i.`$SwitchMap$av$e_2`[status.ordinal]) {
                    2 -> {
                        yu.u_2.e(fragment.j(), 55)
                        pd.p_2.w(ud.c_2.g(fragment), yv.a_2.t, null, 56, message, null, t0_2(23), 18)
                    }
                    else -> {
                        yu.u_2.e(fragment.j(), 63)
                        pd.p_2.w(ud.c_2.g(fragment), yv.a_2.t, null, 64, message, null, t0_2(23), 18)
                    }
                }
                Unit
            }
        }
}
