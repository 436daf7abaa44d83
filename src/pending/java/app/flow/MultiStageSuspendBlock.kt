/*
 * Standalone suspend helpers that share no state: DebounceOperator calls emitPendingValue on
 * timeout and on upstream close, and the others wrap an f8.u_2 call, read stored state or a file
 * with fallbacks, replace timeline event types through ordered database steps, and rebind a
 * wrapper before collecting.
 */
package app.flow

import app.flow2.b_2
import kotlinx.coroutines.flow.FlowCollector
import api.responses.MoanaEventTypesResponse
import app.dao.RelationDaoPair
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

suspend fun emitPendingValue(
    collector: FlowCollector<Any?>,
    ref: Ref.ObjectRef<Any?>,
) {
    val v = ref.element
    // b_2.b stands in for a null value
    val emit = if (v === b_2.b) null else v
    collector.emit(emit)
    // Clearing to null marks nothing pending, so the caller never emits the same value twice.
    ref.element = null
}

/**
 * c runs first; r runs only after the block returns normally, h runs even when the block throws;
 * if c throws, neither runs.
 */
suspend fun runWithResource(resource: f8.u_2, block: suspend () -> Any?): Any? {
    resource.c()
    try {
        val result = block()
        resource.r()
        return result
    } finally {
        resource.h()
    }
}

suspend fun runWithHandle(handle: f8.u_2, block: suspend () -> Any?): Any? {
    return handle.s(false, k8.e_2(handle, null, block, 0))
}

suspend fun readStateCatching(store: o4.v_2): Pair<o4.y0_2, Boolean> {
    val state: o4.y0_2 = try {
        // Any Throwable is turned into an o4.p0_2 state instead of propagating, so the Boolean is
        // true either way.
        o4.v_2.g(store, true)
    } catch (e: Throwable) {
        o4.p0_2(e, store.h().a())
    }
    return Pair(state, true)
}

suspend fun readFileOrDefault(source: o4.w_2): Any? {
    try {
        return FileInputStream(source.a).use { stream -> source.b.c(stream) }
    } catch (e: FileNotFoundException) {
        val file = source.a
        val serializer = source.b
        // The file may exist at the retry; a second FileNotFoundException is wrapped with the
        // parent directory, other errors are rethrown unchanged.
        if (file.exists()) {
            try {
                return FileInputStream(source.a).use { stream -> serializer.c(stream) }
            } catch (error: Exception) {
                throw if (error is FileNotFoundException) lq.d_2.I(source.a.parent, error) else error
            }
        }
        // no file yet: fall back to the default value
        return serializer.a()
    }
}

suspend fun collectTimelineEventTypes(database: RelationDaoPair, response: MoanaEventTypesResponse) {
    val dao = database.dao
    // The three database calls run in this order on dao.db, each suspending until done; the
    // entities are built between the first and second.
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        f9.t_2.n(cont, dao.db, false, true, kv.a0_2(11))
    }
    val mapped = buildList {
        for (t in response.types) {
            add(
                TimelineEventTypeEntity(
                    t.id,
                    t.name,
                    t.svgIcon,
                    t.svgIconMultiple ?: t.svgIcon,
                    t.colorLight ?: t.colorDark,
                    t.colorDark ?: t.colorLight
                )
            )
        }
    }
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        f9.t_2.n(cont, dao.db, false, true, kv.n0_2(dao, mapped, 0))
    }
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        f9.t_2.n(cont, dao.db, false, true, kv.a0_2(9))
    }
}

suspend fun collectBuildingStates(
    source: w7.c_2,
    holder: w7.f1_2,
) {
    val newWrapper = holder.b
    val oldWrapper = source.c
    // The holder's wrapper is installed before the replay, so calls recorded on the old one land
    // on the new one.
    source.c = newWrapper

    // replay the calls recorded on the previous placeholder
    if (oldWrapper is w7.m1_2) {
        if (oldWrapper.a) newWrapper.a()
        if (oldWrapper.b) newWrapper.e()
    }

    holder.a.collect(bp.b0_2(12, source, holder))
}
