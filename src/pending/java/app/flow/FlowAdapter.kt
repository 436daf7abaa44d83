/*
 * Routes values from many unrelated flows through one collector class. The integer a picks a
 * branch in emit, and b and c are cast to whatever that branch expects, so a wrong pairing fails
 * with ClassCastException on the first value. Some branches transform and forward to a downstream
 * collector held in b. Others update shared state: a press counter, a ripple layer, or paging load
 * states. The helper methods a and b serve modes 1 and 11, and only emit calls them.
 */
package app.flow

import android.os.Build
import android.util.Log
import androidx.work.impl.model.WorkSpec
import dates.DateLabelModel
import data.ListConverter
import gatelock.GateLockModel
import gates.GateLockItem
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import o0.r2_2
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import intercom.gate.i2_2
import intercom.gate.k2_2
import widgetconfig.WidgetConfigJob
import widgetconfig.WidgetConfigViewModel

/**
 * Flow collector shared by several flows; [a] selects the behaviour,
 * [b] and [c] hold the objects that behaviour works with.
 */
@Suppress("UNCHECKED_CAST")
class b0_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : FlowCollector<Any?> {

    /**
     * Always builds mode 1, so the downstream collector goes in b and the shared one-shot flag
     * goes in c.
     */
    constructor(c: Ref.BooleanRef, b: FlowCollector<*>) : this(
        a = 1,
        b = b,
        c = c,
    )

    /** Emits [p1_2.START] once, the first time the count is positive. */
    suspend fun a(count: Int) {
        // Counts of zero or below are ignored. For the sequence 0, 2, 5, START is emitted once, on
        // 2. The flag is set before emitting, so a failing emit is not retried on later counts.
        if (count > 0) {
            val started = c as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (b as FlowCollector<Any?>).emit(p1_2.START)
            }
        }
    }

    /** Updates the accessor state and starts the boundary loads for every load type that needs one. */
    suspend fun b() {
        // Takes a snapshot of the three load states under the holder's lock, then handles REFRESH,
        // PREPEND and APPEND in that order, one block each.
        val accessor = b as w7.x0_2
        val holder = accessor.h
        val mutex = holder.a
        // The holder is locked with a() and released with c(null) in finally, so it is released
        // even if the body throws. Every later access to accessor.h follows the same pattern.
        mutex.a()
        val loadStates = try {
            val accessorState = holder.b
            // The states are read before accessorState.a is called, so the checks below use the
            // values from before that update.
            val states = accessorState.h.L()
            accessorState.a((accessor.e.b as q9.k_2).c as i2_2)
            states
        } finally {
            mutex.c(null)
        }
        val scope = c as yo.a0_2

        // Because the load type in each block is fixed, only this REFRESH block can reach the
        // refresh-state check and the call to w7.x0_2.d.
        if (loadStates.a is w7.v_2) {
            val loadType = w7.a0_2.REFRESH
            val requestHolder = accessor.h
            requestHolder.a.a()
            try {
                accessor.k(requestHolder.b, loadType)
            } finally {
                requestHolder.a.c(null)
            }
            // For REFRESH the paging state passed on is always null. The other types read it from
            // the g map, where a missing entry also gives null.
            val pagingState = when (loadType) {
                w7.a0_2.REFRESH -> null
                else -> {
                    val stateHolder = accessor.h
                    stateHolder.a.a()
                    try {
                        stateHolder.b.g.get(loadType) as k2_2?
                    } finally {
                        stateHolder.a.c(null)
                    }
                }
            }
            w7.x0_2.c(accessor, loadType, pagingState)
            // After w7.x0_2.c, the refresh state is read again, and w7.x0_2.d is called with the
            // scope only if that state is no longer a w7.v_2.
            if (loadType == w7.a0_2.REFRESH) {
                val refreshHolder = accessor.h
                refreshHolder.a.a()
                val refreshState = try {
                    refreshHolder.b.h.o(w7.a0_2.REFRESH)
                } finally {
                    refreshHolder.a.c(null)
                }
                if (refreshState !is w7.v_2) {
                    w7.x0_2.d(accessor, scope)
                }
            }
        }

        // Same sequence as the REFRESH block, but the paging state comes from the g map and the
        // REFRESH re-check is never true here.
        if (loadStates.b is w7.v_2) {
            val loadType = w7.a0_2.PREPEND
            val requestHolder = accessor.h
            requestHolder.a.a()
            try {
                accessor.k(requestHolder.b, loadType)
            } finally {
                requestHolder.a.c(null)
            }
            val pagingState = when (loadType) {
                w7.a0_2.REFRESH -> null
                else -> {
                    val stateHolder = accessor.h
                    stateHolder.a.a()
                    try {
                        stateHolder.b.g.get(loadType) as k2_2?
                    } finally {
                        stateHolder.a.c(null)
                    }
                }
            }
            w7.x0_2.c(accessor, loadType, pagingState)
            if (loadType == w7.a0_2.REFRESH) {
                val refreshHolder = accessor.h
                refreshHolder.a.a()
                val refreshState = try {
                    refreshHolder.b.h.o(w7.a0_2.REFRESH)
                } finally {
                    refreshHolder.a.c(null)
                }
                if (refreshState !is w7.v_2) {
                    w7.x0_2.d(accessor, scope)
                }
            }
        }

        // Same as the PREPEND block, for APPEND.
        if (loadStates.c is w7.v_2) {
            val loadType = w7.a0_2.APPEND
            val requestHolder = accessor.h
            requestHolder.a.a()
            try {
                accessor.k(requestHolder.b, loadType)
            } finally {
                requestHolder.a.c(null)
            }
            val pagingState = when (loadType) {
                w7.a0_2.REFRESH -> null
                else -> {
                    val stateHolder = accessor.h
                    stateHolder.a.a()
                    try {
                        stateHolder.b.g.get(loadType) as k2_2?
                    } finally {
                        stateHolder.a.c(null)
                    }
                }
            }
            w7.x0_2.c(accessor, loadType, pagingState)
            if (loadType == w7.a0_2.REFRESH) {
                val refreshHolder = accessor.h
                refreshHolder.a.a()
                val refreshState = try {
                    refreshHolder.b.h.o(w7.a0_2.REFRESH)
                } finally {
                    refreshHolder.a.c(null)
                }
                if (refreshState !is w7.v_2) {
                    w7.x0_2.d(accessor, scope)
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // Any value of a outside 0 to 11, including negatives, falls through to the paging-event
        // branch at the end.
        when (a) {
            0 -> {
                try {
                    (b as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    // Remember that the failure came from downstream before passing it on.
                    (c as Ref.ObjectRef<Throwable?>).element = e
                    // The same exception is rethrown after being recorded, so the upstream
                    // collector still sees the failure.
                    throw e
                }
            }

            // The value must be a Number; its Int form is handed to a.
            1 -> a((value as Number).toInt())

            2 -> {
                // Passes the spec from c and the new constraints state to the i9.g_2 held in b.
                val constraintsState = value as i9.c_2
                (b as i9.g_2).b(c as WorkSpec, constraintsState)
            }

            3 -> {
                val model = c as GateLockModel
                val downstream = b as FlowCollector<Any?>
                val items = value as List<GateLockItem>
                // Only the first item with the selected gate id counts. If none matches, false is
                // emitted without asking the lock repository.
                val item = items.firstOrNull { it.gateId == model.selectedGateId }
                val isLocked = if (item != null) model.lockRepository.isGateLocked(item.gateKey) else false
                downstream.emit(isLocked)
            }

            4 -> {
                val interaction = value as a0.h_2
                val node = b as n0.a_2

                // m_2 interactions never touch the layer. If node.w is set they go to node.x0;
                // otherwise they go to node.x.a.
                if (interaction is a0.m_2) {
                    if (node.w) {
                        node.x0(interaction)
                    } else {
                        node.x.a(interaction)
                    }
                    return
                }

                val scope = c as yo.a0_2
                var layer = node.t
                // The layer is created on the first other interaction, with alpha 0 and an empty
                // list. f2.k_2.j(node) runs only at that creation.
                if (layer == null) {
                    val bounded = node.p
                    val rippleAlpha = node.s
                    layer = cq.g_2()
                    layer.a = bounded
                    layer.b = rippleAlpha
                    layer.c = w.d_2.a(0.0f)
                    layer.d = ArrayList<Any?>()
                    f2.k_2.j(node)
                    node.t = layer
                }

                val interactions = layer.d as ArrayList<Any?>

                // The kinds f_2, d_2 and b_2 are appended. Their end kinds remove the start stored
                // in .a, and a0.a_2 also removes it. Removing an absent start does nothing. Any
                // other kind returns before layer.e is compared.
                when (interaction) {
                    is a0.f_2 -> interactions.add(interaction)
                    is a0.g_2 -> interactions.remove(interaction.a)
                    is a0.d_2 -> interactions.add(interaction)
                    is a0.e_2 -> interactions.remove(interaction.a)
                    is a0.b_2 -> interactions.add(interaction)
                    is a0.c_2 -> interactions.remove(interaction.a)
                    is a0.a_2 -> interactions.remove(interaction.a)
                    else -> return
                }

                // Only the most recently added interaction still in the list decides the target.
                // Nothing is launched unless it differs from layer.e.
                val next = interactions.lastOrNull() as a0.h_2?
                if (layer.e as a0.h_2? != next) {
                    if (next != null) {
                        (layer.b as o0.h0_2).invoke()
                        val hovered = next is a0.f_2
                        // The target alpha is 0.08 for f_2, 0.1 for d_2 and 0.16 for b_2; other
                        // kinds get 0.
                        val targetAlpha = if (hovered) {
                            0.08f
                        } else if (next is a0.d_2) {
                            0.1f
                        } else if (next is a0.b_2) {
                            0.16f
                        } else {
                            0.0f
                        }
                        // d_2 and b_2 use w.r0_2 built with 45, and f_2 keeps the default
                        // n0.f_2.a.
                        var animationSpec = n0.f_2.a
                        if (!hovered) {
                            if (next is a0.d_2) {
                                animationSpec = w.r0_2(45, w.w_2.c)
                            } else if (next is a0.b_2) {
                                animationSpec = w.r0_2(45, w.w_2.c)
                            }
                        }
                        yo.c0_2.y(scope, null, null, n0.h_2(layer, targetAlpha, animationSpec, null), 3)
                    } else {
                        // With the list empty, the outgoing spec depends on the previous top. The
                        // condition reduces to current being b_2, which alone gets w.r0_2 built
                        // with 150.
                        val current = layer.e as a0.h_2?
                        var animationSpec = n0.f_2.a
                        if (current !is a0.f_2 && current !is a0.d_2 && current is a0.b_2) {
                            animationSpec = w.r0_2(150, w.w_2.c)
                        }
                        yo.c0_2.y(scope, null, null, n0.g_2(layer, animationSpec, null, 1), 3)
                    }
                    // Set after launching, so the next interaction is compared against this top.
                    layer.e = next
                }
            }

            5 -> {
                val viewModel = c as WidgetConfigViewModel
                val downstream = b as FlowCollector<Any?>
                val gates = value as List<GateEntity>
                // An empty list posts the no_gates message and is still emitted downstream.
                if (gates.isEmpty()) {
                    viewModel.messages.d(R.string.no_gates)
                }

                // With exactly one gate, the widget is bound to it and WidgetConfigJob is launched
                // right away. The list is emitted afterwards either way.
                if (gates.size == 1) {
                    val gateId = gates.first().gateId
                    val repository = viewModel.widgetRepository
                    val widgetId = viewModel.widgetId
                    repository.widgetDao.bindWidgetIdToGateId(widgetId, gateId)
                    yo.c0_2.y(
                        androidx.lifecycle.w0_2.i(viewModel),
                        null,
                        null,
                        WidgetConfigJob(viewModel, null, 1),
                        3,
                    )
                }

                downstream.emit(gates)
            }

            6 -> {
                val dateFormat = (c as DateLabelModel).dateFormat
                val downstream = b as FlowCollector<Any?>
                val dates = value as List<Date>
                // Only the last date gets the fixed prefix. The others have their first character
                // upper-cased instead, and every label is passed through vo.j_2.j0 with "." as its
                // argument. For three dates, the first two get capitalised labels and the third is
                // prefixed. An empty list emits an empty list.
                val labels = dates.mapIndexed { index, date ->
                    val formatted = dateFormat.format(date)
                    if (index == dates.size - 1) {
                        "Сегодня, " + vo.j_2.j0(formatted, ".")
                    } else {
                        vo.j_2.j0(formatted.replaceFirstChar { it.uppercaseChar() }, ".")
                    }
                }
                downstream.emit(labels)
            }

            7 -> {
                val interaction = value as a0.h_2
                val pressCount = b as Ref.IntRef
                // k_2 increments the shared counter, while l_2 and j_2 decrement it. Other kinds
                // leave it unchanged but still reach the check below.
                when (interaction) {
                    is a0.k_2 -> pressCount.element++
                    is a0.l_2 -> pressCount.element--
                    is a0.j_2 -> pressCount.element--
                }

                val isPressed = pressCount.element > 0
                val node = c as r2_2
                // node.r is written and f2.k_2.k called only when the pressed state flips. After
                // two k_2 and one l_2 the count is 1 and the node is still pressed, so nothing is
                // called.
                if (node.r != isPressed) {
                    node.r = isPressed
                    f2.k_2.k(node)
                }
            }

            8 -> {
                val downstream = b as FlowCollector<Any?>
                val list = value as List<*>
                val converter = c as ListConverter
                // Emits the result of converting the whole list with the converter in c.
                downstream.emit(converter.convert(list))
            }

            9 -> {
                val ready = (c as w7.e_2).d
                val downstream = b as FlowCollector<Any?>
                val item = value as w7.j_2
                // While the ready flag is true, yo.c0_2.L runs and s_2.q is called with w7.a_2(2,
                // null) before the item is forwarded. The item is emitted whether or not the flag
                // is set.
                if (ready.value as Boolean) {
                    yo.c0_2.L()
                    s_2.q(ready, w7.a_2(2, null))
                }
                downstream.emit(item)
            }

            10 -> {
                // Hands the accessor, load type and incoming value to w7.x0_2.b.
                w7.x0_2.b(b as w7.x0_2, c as w7.a0_2, value as w7.s_2)
            }

            11 -> {
                // The cast checks that the value is Unit; its content is not used.
                value as Unit
                b()
            }

            else -> {
                val event = value as w7.h0_2
                // The message is built only when Build.ID is non-null and the Paging tag is
                // loggable at verbose level, which is 2.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val presenter = b as w7.c_2
                val context = presenter.a
                val receiver = c as w7.f1_2
                // The event is processed through yo.c0_2.I in the presenter's context held in its
                // field a, together with the receiver from c.
                yo.c0_2.I(context, q9.q(event, presenter, receiver, null, 16))
            }
        }
    }
}
