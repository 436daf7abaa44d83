/*
 * Three collectors that keep state between emissions in Ref holders passed in by the caller.
 * ChangedKeysCollector compares each incoming IntArray with the previous one at chosen slots and
 * forwards only the keys whose slots changed. LatestCollector cancels and waits for the block
 * started for the prior value, then launches one for the new value. InteractionCountCollector
 * keeps press, hover and focus counters and copies the derived flags onto node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

/**
 * keys and indices run in parallel: keys[i] is reported when slot indices[i] differs. For example,
 * keys ["a","b"], indices [0,2], previous [1,5,7] and new [1,6,8] give {"b"}, because slot 1 is
 * not watched.
 */
internal class ChangedKeysCollector(
    private val state: Ref.ObjectRef<IntArray?>,
    private val delegate: FlowCollector<Set<String>>,
    private val keys: Array<String>,
    private val indices: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        // A null state means nothing has been seen yet, so every key is sent once as a baseline.
        if (state.element == null) {
            delegate.emit(keys.toSet())

        } else {
            val changed = ArrayList<String>()
            keys.forEachIndexed { position, key ->
                val index = indices[position]

                if ((state.element ?: error("Required value was null."))[index] != value[index]) {
                    changed.add(key)
                }
            }
            // If no watched slot changed, nothing goes downstream.
            if (changed.isNotEmpty()) {
                delegate.emit(changed.toSet())
            }
        }

        // This runs only after the delegate's emit returns. The array is kept by reference, not
        // copied.
        state.element = value
    }
}

internal class LatestCollector(
    private val previous: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val owner: cp.j_2,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The block started for the previous value is cancelled and awaited first
        previous.element?.let { job ->
            job.cancel(ChildCancelledException())
            // Joining makes sure the old block has finished before the new one starts, so two
            // blocks never run at once.
            job.join()
        }
        // UNDISPATCHED runs the block on this thread up to its first suspension before launch
        // returns.
        previous.element = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = cp.g_2(owner, downstream, value, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}

/**
 * Each matched event type moves one counter up or down by one. Two different types lower
 * pressCount, and any other type leaves all counters unchanged.
 */
internal class InteractionCountCollector(
    private val pressCount: Ref.IntRef,
    private val hoverCount: Ref.IntRef,
    private val focusCount: Ref.IntRef,
    private val node: y.a0_2,
) : FlowCollector<a0.h_2> {
    override suspend fun emit(value: a0.h_2) {
        when (value) {
            is a0.k_2 -> pressCount.element++
            is a0.l_2 -> pressCount.element--
            is a0.j_2 -> pressCount.element--
            is a0.f_2 -> hoverCount.element++
            is a0.g_2 -> hoverCount.element--
            is a0.d_2 -> focusCount.element++
            is a0.e_2 -> focusCount.element--
        }
        // A flag stays true while its counter is above zero. Two overlapping presses give 2, and
        // one release leaves 1, so pressed stays true.
        val pressed = pressCount.element > 0
        val hovered = hoverCount.element > 0
        val focused = focusCount.element > 0

        var changed = false
        if (node.p != pressed) {
            node.p = pressed
            changed = true
        }
        if (node.q_2 != hovered) {
            node.q_2 = hovered
            changed = true
        }
        if (node.r != focused) {
            node.r = focused
            changed = true
        }
        // Redraw only when one of the flags actually changed
        if (changed) {
            f2.k_2.j(node)
        }
    }
}
